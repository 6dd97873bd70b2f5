/*
 * Serializable, mutable holder of one collage entry's identity, image index, rotation, scale,
 * position and lastIndex arrays, and render size. equals and hashCode cover all eight fields, with
 * arrays compared by content and either array allowed to be null.
 */
package app.fx;

import java.io.Serializable;
import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final  class FxVideoCollageProperty implements Serializable {
   public int uuid;
   public int imageIndex;
   public float rotation;
   public float scale;
   public float[] position;
   public int[] lastIndex;
   public int renderWidth;
   public int renderHeight;

    public FxVideoCollageProperty() {
        // Mask 255 sets bits 0 to 7, so all eight arguments take their defaults: uuid 1, both
        // arrays null and every other field zero, so position and lastIndex start null rather than
        // empty.
        this(0, 0, 0.0F, 0.0F, null, null, 0, 0, 255, null);
    }

    public FxVideoCollageProperty(int uuid, int imageIndex, float rotation, float scale, float[] position, int[] lastIndex, int renderWidth, int renderHeight) {
        this.uuid = uuid;
        this.imageIndex = imageIndex;
        this.rotation = rotation;
        this.scale = scale;
        this.position = position;
        this.lastIndex = lastIndex;
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
    }

    public FxVideoCollageProperty(int i, int i2, float f, float f2, float[] fArr, int[] iArr, int i3, int i4, int i5, DefaultConstructorMarker defaultMarker) {
        // Bit k of i5 swaps the k-th argument for its default, whichever way round the test is
        // written; i5 = 17, setting bits 0 and 4, resets uuid to 1 and position to null and passes
        // the rest through.
        this((i5 & 1) != 0 ? 1 : i, (i5 & 2) != 0 ? 0 : i2, (i5 & 4) != 0 ? 0.0f : f, (i5 & 8) == 0 ? f2 : 0.0f, (i5 & 16) != 0 ? null : fArr, (i5 & 32) == 0 ? iArr : null, (i5 & 64) != 0 ? 0 : i3, (i5 & 128) == 0 ? i4 : 0);
    }

   

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof  FxVideoCollageProperty)) {
            return false;
        }
         FxVideoCollageProperty fxVideoCollageProperty = ( FxVideoCollageProperty) other;
        if (this.uuid != fxVideoCollageProperty.uuid) {
            return false;
        }
        if (this.imageIndex != fxVideoCollageProperty.imageIndex) {
            return false;
        }
        // Boxed Float comparison matches bit patterns, so NaN equals NaN and 0.0f differs from
        // -0.0f, in step with floatToIntBits in hashCode.
        if (!java.util.Objects.equals(this.rotation, fxVideoCollageProperty.rotation)) {
            return false;
        }
        if (!java.util.Objects.equals(this.scale, fxVideoCollageProperty.scale)) {
            return false;
        }
        if (!Arrays.equals(this.position, fxVideoCollageProperty.position)) {
            return false;
        }
        if (!Arrays.equals(this.lastIndex, fxVideoCollageProperty.lastIndex)) {
            return false;
        }
        if (this.renderWidth != fxVideoCollageProperty.renderWidth) {
            return false;
        }
        if (this.renderHeight != fxVideoCollageProperty.renderHeight) {
            return false;
        }
        return true;
    }

    /**
     * Runs the multiply-by-31 chain over the same fields as equals, and a null array adds 0; uuid
     * 1 and imageIndex 2 start at 1 * 31 + 2 = 33 before rotation's bits are folded in.
     */
    @Override
    public int hashCode() {
        int i;
        int hashCode = ((((((((this.uuid * 31) + this.imageIndex) * 31) + Float.floatToIntBits(this.rotation)) * 31) + Float.floatToIntBits(this.scale)) * 31) + (this.position == null ? 0 : Arrays.hashCode(this.position))) * 31;
        if (this.lastIndex != null) {
            i = Arrays.hashCode(this.lastIndex);
        } else {
            i = 0;
        }
        return ((((hashCode + i) * 31) + this.renderWidth) * 31) + this.renderHeight;
    }

    /**
     * Arrays.toString prints a null array as null, and lastIndex appears under the label
     * last_index.
     */
    @Override
    public String toString() {
        return "FxVideoCollageProperty(uuid=" + this.uuid + ", imageIndex=" + this.imageIndex + ", rotation=" + this.rotation + ", scale=" + this.scale + ", position=" + Arrays.toString(this.position) + ", last_index=" + Arrays.toString(this.lastIndex) + ", renderWidth=" + this.renderWidth + ", renderHeight=" + this.renderHeight + ')';
    }
}
