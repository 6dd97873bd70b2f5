/*
 * Holds the settings of one sound entry: identifiers, name and paths, duration, voice-change
 * settings, looping, volume and origin flags. The primary constructor stores every argument and
 * leaves note empty. The mask constructor substitutes defaults for flagged arguments and forwards
 * to it, and the no-argument constructor flags them all.
 */
package app.fx;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SoundEntity extends BaseEntity {
    public int index;

    public int soundId;

    public  String name;

    public String path;

    public  String local_path;

    public long duration;

    public boolean isVoice;

    public boolean isVoiceChanged;

    /**
     * No constructor takes it; every constructor path sets it to an empty string.
     */
    public String note;

    /**
     * Must be non-null at construction; its default is an empty string.
     */
    public  String voiceChangeType;

    public boolean isLoop;

    public int volume;

    public int volume_tmp;

    public boolean isCamera;

    public boolean isTheme;

    public boolean deletable;

    public  String musicTimeStamp;

    public boolean isFromVideo;

    public int music_type;

    /**
     * First constructor argument and the only field with accessor methods.
     */
    public int entityId;

    public final int getEntityId() {
        return this.entityId;
    }

    public final void setEntityId(int value) {
        this.entityId = value;
    }

    public SoundEntity(int entityId, int index, int soundId, String name, String path, String local_path, long duration, boolean isVoice, boolean isVoiceChanged, String voiceChangeType, boolean isLoop, int volume, int volume_tmp, boolean isCamera, boolean isTheme, boolean deletable, String musicTimeStamp, boolean isFromVideo, int music_type) {
        // Throws before any field is set when voiceChangeType is null.
        Intrinsics.checkNotNullParameter(voiceChangeType, "voiceChangeType");
        this.entityId = entityId;
        this.index = index;
        this.soundId = soundId;
        this.name = name;
        this.path = path;
        this.local_path = local_path;
        this.duration = duration;
        this.isVoice = isVoice;
        this.isVoiceChanged = isVoiceChanged;
        this.voiceChangeType = voiceChangeType;
        this.isLoop = isLoop;
        this.volume = volume;
        this.volume_tmp = volume_tmp;
        this.isCamera = isCamera;
        this.isTheme = isTheme;
        this.deletable = deletable;
        this.musicTimeStamp = musicTimeStamp;
        this.isFromVideo = isFromVideo;
        this.music_type = music_type;
        this.note = "";
    }

    public SoundEntity() {
        // The mask has all 19 argument bits set, so every value here is replaced: entityId 1,
        // index -1, name and voiceChangeType empty, isLoop true, volume and volume_tmp 100, and
        // the rest false, zero or null.
        this(0, 0, 0, null, null, null, 0L, false, false, null, false, 0, 0, false, false, false, null, false, 0, 524287, null);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value;
    // the default volume_tmp follows the resolved volume.
    public SoundEntity(int entityId, int index, int soundId, String name, String path, String local_path, long duration, boolean isVoice, boolean isVoiceChanged, String voiceChangeType, boolean isLoop, int volume, int volume_tmp, boolean isCamera, boolean isTheme, boolean deletable, String musicTimeStamp, boolean isFromVideo, int music_type, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 4096 with volume 60 sets volume_tmp to 60; adding bit 2048 makes both 100.
        this((defaultsMask & 1) != 0 ? 1 : entityId, (defaultsMask & 2) != 0 ? -1 : index, (defaultsMask & 4) != 0 ? 0 : soundId, (defaultsMask & 8) != 0 ? "" : name, (defaultsMask & 16) != 0 ? null : path, (defaultsMask & 32) != 0 ? null : local_path, (defaultsMask & 64) != 0 ? 0L : duration, (defaultsMask & 128) != 0 ? false : isVoice, (defaultsMask & 256) != 0 ? false : isVoiceChanged, (defaultsMask & 512) != 0 ? "" : voiceChangeType, (defaultsMask & 1024) != 0 ? true : isLoop, (defaultsMask & 2048) != 0 ? 100 : volume, (defaultsMask & 4096) != 0 ? ((defaultsMask & 2048) != 0 ? 100 : volume) : volume_tmp, (defaultsMask & 8192) != 0 ? false : isCamera, (defaultsMask & 16384) != 0 ? false : isTheme, (defaultsMask & 32768) != 0 ? false : deletable, (defaultsMask & 65536) != 0 ? null : musicTimeStamp, (131072 & defaultsMask) != 0 ? false : isFromVideo, (defaultsMask & 262144) != 0 ? 0 : music_type);
    }

    @Override
    public String toString() {
        // Leaves out entityId, note and voiceChangeType, and appends the superclass's toString
        // after the closing parenthesis.
        return "SoundEntity(index=" + this.index + ", soundId=" + this.soundId + ", name=" + this.name + ", path=" + this.path + ", local_path=" + this.local_path + ", duration=" + this.duration + ", isVoice=" + this.isVoice + ", isVoiceChanged=" + this.isVoiceChanged + ", isLoop=" + this.isLoop + ", volume=" + this.volume + ", volume_tmp=" + this.volume_tmp + ", isCamera=" + this.isCamera + ", isTheme=" + this.isTheme + ", deletable=" + this.deletable + ", musicTimeStamp=" + this.musicTimeStamp + ", isFromVideo=" + this.isFromVideo + ", music_type=" + this.music_type + ") " + super.toString();
    }
}
