/*
 * Serializable watermark record holding an id, a long time window and a float antiValue, with
 * value equality over all five fields. Unlike the filter entity, id may be null: no constructor
 * checks it, the defaults choose null, and hashCode maps null to 0.
 */
package app.fx;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FxProtectWaterMarkEntity implements Serializable {
    public int uuid;
    /**
     * 水印id
     */
    public String id;
    /**
     * 水印生效开始时间
     */
    public long gVideoStartTime;
    /**
     * 水印生效结束时间
     */
    public long gVideoEndTime;
    /**
     * 防抽帧值
     */
    public float antiValue;

    public FxProtectWaterMarkEntity() {
        // Mask 31 selects every default, so all the arguments passed here are ignored: uuid
        // becomes 1, id null, both times 0 and antiValue 0.3.
        this(0,null,0L,0L,0f,31,null);
    }

    public FxProtectWaterMarkEntity(int uuid,String id, long gVideoStartTime, long gVideoEndTime, float antiValue) {
        this.uuid = uuid;
        this.id = id;
        this.gVideoStartTime = gVideoStartTime;
        this.gVideoEndTime = gVideoEndTime;
        this.antiValue = antiValue;
    }

    // Kotlin default-arguments constructor: each set bit in mask selects the default value
    public FxProtectWaterMarkEntity(int uuid, String id, long gVideoStartTime, long gVideoEndTime, float antiValue, int mask, DefaultConstructorMarker marker) {
        // antiValue is the only default that is a non-zero float. For example, mask 16 keeps every
        // given value but replaces antiValue with 0.3.
        this((mask & 1) != 0 ? 1 : uuid, (mask & 2) != 0 ? null : id, (mask & 4) != 0 ? 0L : gVideoStartTime, (mask & 8) != 0 ? 0L : gVideoEndTime, (mask & 16) != 0 ? 0.3F : antiValue);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof FxProtectWaterMarkEntity)) {
            return false;
        } else {
            FxProtectWaterMarkEntity other = (FxProtectWaterMarkEntity)object;
            if (this.uuid != other.uuid) {
                return false;
            } else if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            } else if (this.gVideoStartTime != other.gVideoStartTime) {
                return false;
            } else if (this.gVideoEndTime != other.gVideoEndTime) {
                return false;
            } else if (Float.compare(this.antiValue, other.antiValue) != 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        byte prime = 31;
        // Starts from uuid and folds the rest in equals order with multiplier 31.
        int result = this.uuid;
        String watermarkId = this.id;
        int idHash = watermarkId != null ? watermarkId.hashCode() : 0;
        result = prime * result + idHash;
        result = prime * result + Long.hashCode(this.gVideoStartTime);
        result = prime * result + Long.hashCode(this.gVideoEndTime);
        result = prime * result + Float.floatToIntBits(this.antiValue);
        return result;
    }

    public String toString() {
        return "FxProtectWaterMarkEntity(uuid=" + this.uuid + ", id=" + this.id + ", gVideoStartTime=" + this.gVideoStartTime + ", gVideoEndTime=" + this.gVideoEndTime + ", antiValue=" + this.antiValue + ")";
    }
}
