/*
 * Immutable value object pairing an icon resource id, a text resource id, a Class and a name, with
 * value equality, matching hashing and a readable string form.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class Setting {
    public final int iconResId;

    public final int textResId;

    public final Class<?> cls;

    public final String name;

    /**
     * cls and name must be non-null; Intrinsics throws on null, which lets hashCode call their
     * hashCode without checks.
     */
    public Setting(int iconResId, int textResId, Class<?> cls, String name) {
        Intrinsics.checkNotNullParameter(cls, "cls");
        Intrinsics.checkNotNullParameter(name, "name");
        this.iconResId = iconResId;
        this.textResId = textResId;
        this.cls = cls;
        this.name = name;
    }

    public final Class<?> getCls() {
        return this.cls;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTextResId() {
        return this.textResId;
    }

    /**
     * Equal only to another Setting whose four fields all match; cls and name are compared with
     * Intrinsics.areEqual, which tolerates null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Setting)) {
            return false;
        }
        Setting setting = (Setting) obj;
        if (this.iconResId != setting.iconResId) {
            return false;
        }
        if (this.textResId != setting.textResId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cls, setting.cls)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, setting.name);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, so objects equal under equals
        // get the same hash.
        return (((((this.iconResId * 31) + this.textResId) * 31) + this.cls.hashCode()) * 31) + this.name.hashCode();
    }

    @Override
    public String toString() {
        return "Setting(iconResId=" + this.iconResId + ", textResId=" + this.textResId + ", cls=" + this.cls + ", name=" + this.name + ')';
    }
}
