/*
 * Serializable filter record with value equality, where all fourteen fields take part in equals,
 * hashCode and toString. The fourteen-argument constructor stores its arguments and rejects a null
 * filterPath. The masked constructor picks per-field defaults and then delegates to it. The
 * no-argument constructor goes through that masked path with every default selected.
 */
package app.fx;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FxFilterEntity implements Serializable {
    public int uuid;
    public int id;

    public int index;

    public int filterId;
    public String filterPath;

    public float startTime;
    public float endTime;

    public boolean isTheme;
    public float filterPower;
    public int type;

    public int filterGroupId;
    public int nodeId;

    public long gVideoStartTime;
    public long gVideoEndTime;

    public FxFilterEntity() {
        // 16383 is 2^14 - 1, so all fourteen mask bits from 1 to 8192 are set and every argument
        // here is replaced: uuid becomes 1; id, index and filterId become -1; filterPath becomes
        // empty; filterPower becomes 2.0; the rest become zero or false. The null path is
        // therefore never passed to the null check.
        this(0, 0, 0, 0, null, 0f, 0f, false, 0f, 0, 0, 0, 0L, 0L, 16383, null);
    }

    public FxFilterEntity(int uuid, int id, int index, int filterId, String filterPath, float startTime, float endTime, boolean isTheme, float filterPower, int type, int filterGroupId, int nodeId, long gVideoStartTime, long gVideoEndTime) {
        // Fails before any field is set when filterPath is null, so a constructed instance starts
        // with a non-null path.
        Intrinsics.checkNotNullParameter(filterPath, "filterPath");
        this.uuid = uuid;
        this.id = id;
        this.index = index;
        this.filterId = filterId;
        this.filterPath = filterPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isTheme = isTheme;
        this.filterPower = filterPower;
        this.type = type;
        this.filterGroupId = filterGroupId;
        this.nodeId = nodeId;
        this.gVideoStartTime = gVideoStartTime;
        this.gVideoEndTime = gVideoEndTime;
    }

    // Kotlin default-arguments constructor: each set bit in mask selects the default value
    public FxFilterEntity(int uuid, int id, int index, int filterId, String filterPath, float startTime, float endTime, boolean isTheme, float filterPower, int type, int filterGroupId, int nodeId, long gVideoStartTime, long gVideoEndTime, int mask, DefaultConstructorMarker marker) {
        // Example: mask 24 (8 + 16) keeps the given uuid, id and index, but uses -1 for filterId
        // and an empty filterPath.
        this((mask & 1) != 0 ? 1 : uuid, (mask & 2) != 0 ? -1 : id, (mask & 4) != 0 ? -1 : index, (mask & 8) != 0 ? -1 : filterId, (mask & 16) != 0 ? "" : filterPath, (mask & 32) != 0 ? 0.0F : startTime, (mask & 64) != 0 ? 0.0F : endTime, (mask & 128) != 0 ? false : isTheme, (mask & 256) != 0 ? 2.0F : filterPower, (mask & 512) != 0 ? 0 : type, (mask & 1024) != 0 ? 0 : filterGroupId, (mask & 2048) != 0 ? 0 : nodeId, (mask & 4096) != 0 ? 0 : gVideoStartTime, (mask & 8192) != 0 ? 0 : gVideoEndTime);
    }

    public boolean equals(Object object) {
        // Identity gives true at once. Anything that is not an FxFilterEntity, including null, is
        // unequal. Otherwise fields are compared in declaration order, and the first mismatch
        // returns false.
        if (this != object) {
            if (object instanceof FxFilterEntity) {
                FxFilterEntity other = (FxFilterEntity)object;
                if (this.uuid != other.uuid) {
                    return false;
                }

                if (this.id != other.id) {
                    return false;
                }

                if (this.index != other.index) {
                    return false;
                }

                if (this.filterId != other.filterId) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.filterPath, other.filterPath)) {
                    return false;
                }

                // Boxing to Float makes this Float.equals, which compares bit patterns: NaN equals
                // NaN and 0.0f differs from -0.0f, the same split that floatToIntBits gives in
                // hashCode.
                if (!java.util.Objects.equals((float)this.startTime, (float)other.startTime)) {
                    return false;
                }

                if (!java.util.Objects.equals((float)this.endTime, (float)other.endTime)) {
                    return false;
                }

                if (this.isTheme != other.isTheme) {
                    return false;
                }

                if (!java.util.Objects.equals((float)this.filterPower, (float)other.filterPower)) {
                    return false;
                }

                if (this.type != other.type) {
                    return false;
                }

                if (this.filterGroupId != other.filterGroupId) {
                    return false;
                }

                if (this.nodeId != other.nodeId) {
                    return false;
                }

                if (this.gVideoStartTime != other.gVideoStartTime) {
                    return false;
                }

                if (this.gVideoEndTime != other.gVideoEndTime) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // Starts from uuid and folds each field in equals order with multiplier 31. For example,
        // uuid 1 and id -1 give 31*1 + (-1) = 30 after two steps. Overflow simply wraps, as int
        // arithmetic does.
        byte prime = 31;
        int result = this.uuid;
        result = prime * result + this.id;
        result = prime * result + this.index;
        result = prime * result + this.filterId;
        // Relies on filterPath being non-null, as the constructors leave it.
        result = prime * result + this.filterPath.hashCode();
        result = prime * result + Float.floatToIntBits(this.startTime);
        result = prime * result + Float.floatToIntBits(this.endTime);
        int themeHash = this.isTheme ? 1 : 0;

        result = prime * result + themeHash;
        result = prime * result + Float.floatToIntBits(this.filterPower);
        result = prime * result + this.type;
        result = prime * result + this.filterGroupId;
        result = prime * result + this.nodeId;
        result = prime * result + Long.hashCode(this.gVideoStartTime);
        result = prime * result + Long.hashCode(this.gVideoEndTime);
        return result;
    }

    public String toString() {
        return "FxFilterEntity(uuid=" + this.uuid + ", id=" + this.id + ", index=" + this.index + ", filterId=" + this.filterId + ", filterPath=" + this.filterPath + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", isTheme=" + this.isTheme + ", filterPower=" + this.filterPower + ", type=" + this.type + ", filterGroupId=" + this.filterGroupId + ", nodeId=" + this.nodeId + ", gVideoStartTime=" + this.gVideoStartTime + ", gVideoEndTime=" + this.gVideoEndTime + ")";
    }
}
