/*
 * Serializable time window with an x/y position, compared by value over all five fields. The
 * no-argument and masked constructors both end in the five-argument one, which stores its
 * arguments unchanged. equals and hashCode follow the same float bit-pattern rule, so equal
 * instances hash alike.
 */
package app.fx;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FxMoveDragEntity implements Serializable {
    public int uuid;
    /**
     * 开始时间
     */
    public float startTime;
    /**
     * 结束时间
     */
    public float endTime;
    /**
     * 位置x
     */
    public float posX;
    /**
     * 位置y
     */
    public float posY;

    public FxMoveDragEntity() {
        // Mask 31 sets all five bits (1+2+4+8+16), so the result is uuid 1 with start, end and
        // position all 0.
        this(0,0f,0f,0f,0f,31,null);
    }
    public FxMoveDragEntity(int uuid, float startTime, float endTime, float posX, float posY) {
        this.uuid = uuid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.posX = posX;
        this.posY = posY;
    }

    // Kotlin default-arguments constructor: each set bit in mask selects the default value
    public FxMoveDragEntity(int uuid, float startTime, float endTime, float posX, float posY, int mask, DefaultConstructorMarker marker) {
        // Only uuid has a non-zero default. For example, mask 6 keeps uuid, posX and posY and
        // zeroes both times.
        this((mask & 1) != 0 ? 1 : uuid, (mask & 2) != 0 ? 0.0F : startTime, (mask & 4) != 0 ? 0.0F : endTime, (mask & 8) != 0 ? 0.0F : posX, (mask & 16) != 0 ? 0.0F : posY);
    }


    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof FxMoveDragEntity)) {
            return false;
        } else {
            FxMoveDragEntity other = (FxMoveDragEntity)object;
            if (this.uuid != other.uuid) {
                return false;
            } else if (!java.util.Objects.equals((float)this.startTime, (float)other.startTime)) {
                return false;
            } else if (!java.util.Objects.equals((float)this.endTime, (float)other.endTime)) {
                return false;
            } else if (!java.util.Objects.equals((float)this.posX, (float)other.posX)) {
                return false;
            } else if (!java.util.Objects.equals((float)this.posY, (float)other.posY)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Folds uuid and then the four float bit patterns with multiplier 31, in the same order as
        // equals.
        byte prime = 31;
        int result = this.uuid;
        result = prime * result + Float.floatToIntBits(this.startTime);
        result = prime * result + Float.floatToIntBits(this.endTime);
        result = prime * result + Float.floatToIntBits(this.posX);
        result = prime * result + Float.floatToIntBits(this.posY);
        return result;
    }

    public String toString() {
        return "FxMoveDragEntity(uuid=" + this.uuid + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", posX=" + this.posX + ", posY=" + this.posY + ")";
    }
}
