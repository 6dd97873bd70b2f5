package prefs;

import android.app.Application;

import app.store.KeyValueStore;

/**
 * Values kept in named groups, one KeyValueStore instance per group.
 */
public final class AppStorage {
    public static final AppStorage INSTANCE = new AppStorage();

    public final void init(Application application) {
        if (KeyValueStore.app == null) KeyValueStore.INSTANCE.init(application);
    }

    public final String getString(String group, String key, String defaultValue) {
        Object value = KeyValueStore.INSTANCE.getValueFrom(group, key, defaultValue);
        return value instanceof String ? (String) value : defaultValue;
    }

    public final void putString(String group, String key, String value) {
        KeyValueStore.INSTANCE.putValueTo(group, key, value);
    }
}
