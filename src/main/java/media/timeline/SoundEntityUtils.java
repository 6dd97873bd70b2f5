/*
 * Inserts sound entities into a MediaDatabase's sound list, which is kept sorted by timeline
 * start, and fits each one into the gap before the next sound or the project end.
 * createSoundEntity assigns a fresh id and a default end before calling placeSoundEntity.
 * applyEffectOperate loads an edited MediaDatabase into a GlPreviewView and reports the effect
 * operation.
 */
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

    public static final SoundEntity createSoundEntity(MediaDatabase mediaDatabase,
                                                      SoundEntity soundEntity, int startPosition) {
        Intrinsics.checkNotNullParameter(mediaDatabase, "<this>");
        Intrinsics.checkNotNullParameter(soundEntity, "soundEntity");
        soundEntity.setEntityId(mediaDatabase.nextClipId());
        // An endTime of zero or less means the entity plays its whole duration.
        if (soundEntity.endTime <= 0L) {
            soundEntity.endTime = soundEntity.duration;
        }

        // Returns null when placeSoundEntity rejected the entity and removed it from the list
        // again.
        return placeSoundEntity(mediaDatabase, soundEntity, startPosition) ? soundEntity : null;
    }

    public static final boolean placeSoundEntity(MediaDatabase mediaDatabase,
                                                 SoundEntity soundEntity, int startPosition) {
        Intrinsics.checkNotNullParameter(mediaDatabase, "<this>");
        Intrinsics.checkNotNullParameter(soundEntity, "soundEntity");
        boolean result = true;
        long startTime = startPosition;

        soundEntity.gVideoStartTime = startTime;
        // Unless smoothScaling is on, the new entity takes its volume from the first sound, or
        // else from the first music sound. With neither present, it keeps its own volume.
        if (!RenderSettings.smoothScaling) {
            if ((mediaDatabase.getSounds().size() > 0)) {
                soundEntity.volume = (mediaDatabase.getSounds().get(0)).volume;
            } else if ((mediaDatabase.getMusicSounds().size() > 0)) {
                soundEntity.volume = (mediaDatabase.getMusicSounds().get(0)).volume;
            }
        }

        mediaDatabase.getSounds().add(soundEntity);
        // Sorting after the add lets indexOf below find the entity's position and its following
        // neighbour. Start times are compared after a cast to int.
        Collections.sort(mediaDatabase.getSounds(),
                new Comparator<SoundEntity>() {
                    public int compare(SoundEntity o1, SoundEntity o2) {

                        Intrinsics.checkNotNullParameter(o1, "o1");
                        Intrinsics.checkNotNullParameter(o2, "o2");
                        return Intrinsics.compare((int) o1.gVideoStartTime, (int) o2.gVideoStartTime);
                    }

                });


        int index = mediaDatabase.getSounds().indexOf(soundEntity);
        int size = mediaDatabase.getSounds().size();
        long startFxPos = startTime;
        // The project duration in seconds, converted to milliseconds, is the end bound when the
        // entity is last in the list.
        long endFxPos = (long) (mediaDatabase.getDurationSec() * 1000);
        if (size == 1 || index == size - 1) {
            // If the gap is shorter than 150 ms, the entity is taken back out and false is
            // returned. For example, a start of 9900 in a 10 s project leaves only 100 ms.
            if (endFxPos - startFxPos < 150L) {
                mediaDatabase.getSounds().remove(soundEntity);
                result = false;
            } else if (soundEntity.endTime - soundEntity.startTime < endFxPos - soundEntity.gVideoStartTime) {
                soundEntity.gVideoEndTime = soundEntity.gVideoStartTime + (soundEntity.endTime - soundEntity.startTime);
            } else {
                soundEntity.gVideoEndTime = endFxPos;
            }
        } else {
            SoundEntity nextSound = mediaDatabase.getSounds().get(index + 1);
            Intrinsics.checkNotNullExpressionValue(nextSound, "mMediaCollection.soundList[fxIndex + 1]");
            // Here the bound is the next sound's start. Starting at 2000 with the next sound at
            // 5000 gives a 3000 ms gap: a 4000 ms clip ends at 5000, while a 2000 ms clip ends at
            // 4000.
            endFxPos = nextSound.gVideoStartTime;
            if (endFxPos - startFxPos < 150L) {
                mediaDatabase.getSounds().remove(soundEntity);
                result = false;
            } else if (soundEntity.endTime - soundEntity.startTime < endFxPos - soundEntity.gVideoStartTime) {
                soundEntity.gVideoEndTime = soundEntity.gVideoStartTime + (soundEntity.endTime - soundEntity.startTime);
            } else {
                soundEntity.gVideoEndTime = endFxPos;
            }
        }

        return result;
    }

    public static final void applyEffectOperate(GlPreviewView previewView,
                                                MediaDatabase mMediaDB, EffectOperateType effectOperateType) {
        Intrinsics.checkNotNullParameter(previewView, "<this>");
        Intrinsics.checkNotNullParameter(mMediaDB, "mMediaDB");
        Intrinsics.checkNotNullParameter(effectOperateType, "effectOperateType");
        // The data is set before resetMediaList so the reset uses the new database. The listener
        // is told of the operation only afterwards, and only when gpuFilterHolder is not null.
        previewView.setTimelineData(mMediaDB);
        previewView.resetMediaList(false, 0, false, false);
        MainThreadMediaListener listener = previewView.gpuFilterHolder;
        if (listener != null) {
            listener.onEffect(effectOperateType);
        }

    }

}
