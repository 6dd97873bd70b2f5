package media.timeline;

import java.util.Collections;
import java.util.Comparator;

import app.editor.GlPreviewView;
import app.editor.MainThreadMediaListener;

import model.EffectOperateType;

import app.fx.SoundEntity;

import app.media2.MediaDatabase;

import app.effect.RenderSettings;

import kotlin.jvm.internal.Intrinsics;

public final class SoundEntityUtils {

    /**
     * A new id is taken even if placement then fails. An endTime of 0 or less falls back to the
     * full duration. Returns null when placeSoundEntity rejects the sound.
     */
    public static final SoundEntity createSoundEntity(MediaDatabase $this$createSoundEntity,
                                                      SoundEntity soundEntity, int startPosition) {
        Intrinsics.checkNotNullParameter($this$createSoundEntity, "<this>");
        Intrinsics.checkNotNullParameter(soundEntity, "soundEntity");
        soundEntity.setEntityId($this$createSoundEntity.nextClipId());
        if (soundEntity.endTime <= 0L) {
            soundEntity.endTime = soundEntity.duration;
        }

        return placeSoundEntity($this$createSoundEntity, soundEntity, startPosition) ? soundEntity : null;
    }

    /**
     * Adds the sound at startPosition in ms and keeps the sound list sorted by gVideoStartTime.
     * Its end is clipped to the next sound's start, or to the timeline end for the last sound.
     * With less than 150 ms of room, the sound is removed again and false is returned.
     */
    public static final boolean placeSoundEntity(MediaDatabase $this$placeSoundEntity,
                                                 SoundEntity soundEntity, int startPosition) {
        Intrinsics.checkNotNullParameter($this$placeSoundEntity, "<this>");
        Intrinsics.checkNotNullParameter(soundEntity, "soundEntity");
        boolean result = true;
        long startTime = startPosition;

        soundEntity.gVideoStartTime = startTime;
        // When smoothScaling is off, the volume is copied from the first existing sound, else from
        // the first effect; with neither, the sound keeps its own volume.
        if (!RenderSettings.smoothScaling) {
            if (($this$placeSoundEntity.getSounds().size() > 0)) {
                soundEntity.volume = ($this$placeSoundEntity.getSounds().get(0)).volume;
            } else if (($this$placeSoundEntity.getMusicSounds().size() > 0)) {
                soundEntity.volume = ($this$placeSoundEntity.getMusicSounds().get(0)).volume;
            }
        }

        $this$placeSoundEntity.getSounds().add(soundEntity);
        // Collections.sort is stable, so a new sound with the same start time as an existing one
        // sorts after it.
        Collections.sort($this$placeSoundEntity.getSounds(),
                new Comparator<SoundEntity>() {
                    public int compare(SoundEntity o1, SoundEntity o2) {

                        Intrinsics.checkNotNullParameter(o1, "o1");
                        Intrinsics.checkNotNullParameter(o2, "o2");
                        return Intrinsics.compare((int) o1.gVideoStartTime, (int) o2.gVideoStartTime);
                    }

                });


        int index = $this$placeSoundEntity.getSounds().indexOf(soundEntity);
        int size = $this$placeSoundEntity.getSounds().size();
        long startFxPos = startTime;
        // The timeline end in ms, for example 12.5 s gives 12500.
        long endFxPos = (long) ($this$placeSoundEntity.getDurationSec() * 1000);
        // The last sound in the list may run to the timeline end.
        if (size == 1 || index == size - 1) {
            if (endFxPos - startFxPos < 150L) {
                $this$placeSoundEntity.getSounds().remove(soundEntity);
                result = false;
            } else if (soundEntity.endTime - soundEntity.startTime < endFxPos - soundEntity.gVideoStartTime) {
                soundEntity.gVideoEndTime = soundEntity.gVideoStartTime + (soundEntity.endTime - soundEntity.startTime);
            } else {
                soundEntity.gVideoEndTime = endFxPos;
            }
        } else {
            SoundEntity nextSound = $this$placeSoundEntity.getSounds().get(index + 1);
            Intrinsics.checkNotNullExpressionValue(nextSound, "mMediaCollection.soundList[fxIndex + 1]");
            // If the next sound has the same start time, the room is 0, so this sound is rejected.
            endFxPos = nextSound.gVideoStartTime;
            if (endFxPos - startFxPos < 150L) {
                $this$placeSoundEntity.getSounds().remove(soundEntity);
                result = false;
            } else if (soundEntity.endTime - soundEntity.startTime < endFxPos - soundEntity.gVideoStartTime) {
                soundEntity.gVideoEndTime = soundEntity.gVideoStartTime + (soundEntity.endTime - soundEntity.startTime);
            } else {
                soundEntity.gVideoEndTime = endFxPos;
            }
        }

        return result;
    }

    /**
     * The database is pushed to the view and the editor clip list before the optional listener is
     * notified.
     */
    public static final void applyEffectOperate(GlPreviewView $this$applyEffectOperate,
                                                MediaDatabase mMediaDB, EffectOperateType effectOperateType) {
        Intrinsics.checkNotNullParameter($this$applyEffectOperate, "<this>");
        Intrinsics.checkNotNullParameter(mMediaDB, "mMediaDB");
        Intrinsics.checkNotNullParameter(effectOperateType, "effectOperateType");
        $this$applyEffectOperate.setTimelineData(mMediaDB);
        $this$applyEffectOperate.resetMediaList(false, 0, false, false);
        MainThreadMediaListener listener = $this$applyEffectOperate.gpuFilterHolder;
        if (listener != null) {
            listener.onEffect(effectOperateType);
        }

    }

}
