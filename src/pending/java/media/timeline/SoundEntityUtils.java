package media.timeline;

import java.util.Collections;
import java.util.Comparator;

import editor.GlPreviewView;
import app.editor.MainThreadMediaListener;

import effect.EffectOperateType;

import app.fx.SoundEntity;

import app.media2.MediaDatabase;

import app.effect.RenderSettings;

import xf.l_2;

public final class SoundEntityUtils {

    /**
     * A new id is taken even if placement then fails. An endTime of 0 or less falls back to the
     * full duration. Returns null when placeSoundEntity rejects the sound.
     */
    public static final SoundEntity createSoundEntity(MediaDatabase $this$createSoundEntity,
                                                      SoundEntity soundEntity, int startPosition) {
        l_2.e($this$createSoundEntity, "<this>");
        l_2.e(soundEntity, "soundEntity");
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
        l_2.e($this$placeSoundEntity, "<this>");
        l_2.e(soundEntity, "soundEntity");
        boolean result = true;
        long startTime = startPosition;

        soundEntity.gVideoStartTime = startTime;
        // When smoothScaling is off, the volume is copied from the first existing sound, else from
        // the first effect; with neither, the sound keeps its own volume.
        if (!RenderSettings.smoothScaling) {
            if (($this$placeSoundEntity.mMediaCollection.getSoundList().size() > 0)) {
                soundEntity.volume = ($this$placeSoundEntity.mMediaCollection.getSoundList().get(0)).volume;
            } else if (($this$placeSoundEntity.mMediaCollection.getEffectList().size() > 0)) {
                soundEntity.volume = ($this$placeSoundEntity.mMediaCollection.getEffectList().get(0)).volume;
            }
        }

        $this$placeSoundEntity.mMediaCollection.getSoundList().add(soundEntity);
        // Collections.sort is stable, so a new sound with the same start time as an existing one
        // sorts after it.
        Collections.sort($this$placeSoundEntity.mMediaCollection.getSoundList(),
                new Comparator<SoundEntity>() {
                    public int compare(SoundEntity o1, SoundEntity o2) {

                        l_2.e(o1, "o1");
                        l_2.e(o2, "o2");
                        return l_2.g((int) o1.gVideoStartTime, (int) o2.gVideoStartTime);
                    }

                });


        int index = $this$placeSoundEntity.mMediaCollection.getSoundList().indexOf(soundEntity);
        int size = $this$placeSoundEntity.mMediaCollection.getSoundList().size();
        long startFxPos = startTime;
        // The timeline end in ms, for example 12.5 s gives 12500.
        long endFxPos = (long) ($this$placeSoundEntity.getDurationSeconds() * 1000);
        // The last sound in the list may run to the timeline end.
        if (size == 1 || index == size - 1) {
            if (endFxPos - startFxPos < 150L) {
                $this$placeSoundEntity.mMediaCollection.getSoundList().remove(soundEntity);
                result = false;
            } else if (soundEntity.endTime - soundEntity.startTime < endFxPos - soundEntity.gVideoStartTime) {
                soundEntity.gVideoEndTime = soundEntity.gVideoStartTime + (soundEntity.endTime - soundEntity.startTime);
            } else {
                soundEntity.gVideoEndTime = endFxPos;
            }
        } else {
            SoundEntity nextSound = $this$placeSoundEntity.mMediaCollection.getSoundList().get(index + 1);
            l_2.d(nextSound, "mMediaCollection.soundList[fxIndex + 1]");
            // If the next sound has the same start time, the room is 0, so this sound is rejected.
            endFxPos = nextSound.gVideoStartTime;
            if (endFxPos - startFxPos < 150L) {
                $this$placeSoundEntity.mMediaCollection.getSoundList().remove(soundEntity);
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
        l_2.e($this$applyEffectOperate, "<this>");
        l_2.e(mMediaDB, "mMediaDB");
        l_2.e(effectOperateType, "effectOperateType");
        $this$applyEffectOperate.setTimelineData(mMediaDB);
        $this$applyEffectOperate.getEditorManager().setClipList(mMediaDB.getClipList());
        MainThreadMediaListener listener = $this$applyEffectOperate.gpuFilterHolder;
        if (listener != null) {
            listener.onEffect(effectOperateType);
        }

    }

}
