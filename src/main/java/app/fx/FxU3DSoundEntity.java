/*
 * Mutable description of one sound attached to an effect: identity and index, a file path, two
 * durations, a loop flag, two volume values, a start time and a fixed-volume flag. It does no
 * validation; the other two constructors feed defaults into the field-by-field constructor.
 */
package app.fx;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final  class FxU3DSoundEntity extends BaseEntity {
   public int uuid;
   public int index;
   public int soundId;
    public String path;
   public int fxDuration;
   public long duration;
   public boolean isLoop;
   public int volume;
   public int volumeTmp;
   public int fxStartTime;
   public boolean volumeFixed;

    public FxU3DSoundEntity() {
        // Mask 2047 sets bits 0 to 10, so all eleven arguments take their defaults: uuid 1, index
        // -1, volume and volumeTmp 100, path null, and everything else zero or false.
        this(0, 0, 0, null, 0, 0L, false, 0, 0, 0, false, 2047, null);
    }

    public FxU3DSoundEntity(int uuid, int index, int soundId, String path, int fxDuration, long duration, boolean z, int i, int i2, int i3, boolean z2) {
        this.uuid = uuid;
        this.index = index;
        this.soundId = soundId;
        this.path = path;
        this.fxDuration = fxDuration;
        this.duration = duration;
        this.isLoop = z;
        this.volume = i;
        this.volumeTmp = i2;
        this.fxStartTime = i3;
        this.volumeFixed = z2;
    }

    /**
     * Bit k of i8 defaults the k-th argument; with only bit 8 set and i5 = 60, volume stays 60 and
     * volumeTmp becomes 60 as well.
     */
    public FxU3DSoundEntity(int i, int i2, int i3, String str, int i4, long j, boolean z, int i5, int i6, int i7, boolean z2, int i8, DefaultConstructorMarker defaultMarker) {
        // the default volume_tmp follows the (possibly defaulted) volume
        this((i8 & 1) != 0 ? 1 : i, (i8 & 2) == 0 ? i2 : -1, (i8 & 4) == 0 ? i3 : 0, (i8 & 8) != 0 ? null : str, (i8 & 16) == 0 ? i4 : 0, (i8 & 32) != 0 ? 0L : j, (i8 & 64) == 0 ? z : false, (i8 & 128) != 0 ? 100 : i5, (i8 & 256) != 0 ? ((i8 & 128) != 0 ? 100 : i5) : i6, (i8 & 512) == 0 ? i7 : 0, (i8 & 1024) == 0 ? z2 : false);
    }

    public final int getUuid() {
        return this.uuid;
    }

    public final void setUuid(int i) {
        this.uuid = i;
    }

    /**
     * Omits uuid and appends the superclass's toString after the closing parenthesis.
     */
    @Override
    public String toString() {
        return "FxU3DSoundEntity(index=" + this.index + ", soundId=" + this.soundId + ", path=" + this.path + ", fxDuration=" + this.fxDuration + ", duration=" + this.duration + ", isLoop=" + this.isLoop + ", volume=" + this.volume + ", volume_tmp=" + this.volumeTmp + ", fxStartTime=" + this.fxStartTime + ", volume_fixed=" + this.volumeFixed + ") " + super.toString();
    }
}
