/*
 * Owns a Timeline with one video track and three audio tracks and keeps them in step with a
 * MediaDatabase. addVideoSource places media clips on mainTrack and reuses a source when its id
 * and path still match. The sources list is a snapshot taken by refreshSources, and release()
 * removes whatever in it no call claimed. applyClipSettings reconciles the three audio tracks the
 * same way: matching sources are updated, new or re-pathed ones are added, and leftovers are
 * removed. stop() releases the tracks, the timeline and the subtitle render cache.
 */
package video;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.RenderCache;
import config.AudioConfig;
import app.editor.PreviewFrameListener;
import app.effect.MediaType;
import app.fx.FxU3DSoundEntity;
import app.fx.SoundEntity;
import app.media2.MediaClip;
import app.media2.MediaDatabase;
import settings.FadeSettings;

import hl.productor.aveditor.TLSource;
import hl.productor.aveditor.TLTrack;
import hl.productor.aveditor.Timeline;
import hl.productor.aveditor.TimelineRender;
import hl.productor.aveditor.TimelineRenderParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline center is a place to hold the timeline.
 */
public class TimelineCenter extends TimelineRender {
    public final String tag = "AimaTimelineCenter";

    public RenderCache subtitles;
    public PreviewFrameListener overlay;

    /**
     * Ids passed to the timeline in initTracks; stickerTrackId is the id given to audioTrack.
     */
    public final int videoTrackId = 1;
    public final int audioTrackId = 2;
    public final int stickerTrackId = 3;
    public final int effectTrackId = 4;

    public TLTrack mainTrack;
    /**
     * videoTrack, audioTrack and effectTrack are all audio tracks; they hold the database's
     * sounds, its music sounds and its FxU3D sound entities, in that order.
     */
    public TLTrack videoTrack, audioTrack, effectTrack;

    public Timeline timeline;
    /**
     * Snapshot of mainTrack's sources, taken by refreshSources; null before the first refresh and
     * after release().
     */
    public ArrayList<TLSource> sources = null;

    public TimelineCenter() {
        // Uses the device's native music output sample rate and two channels.
        this(AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC), 2);
    }

    public TimelineCenter(int audioRate, int audioChannel) {
        timeline = new Timeline(audioRate, audioChannel);

        // Creates the tracks before enableAll and the renderer setup run.
        initTracks();
        enableAll();
        initRenderer();
    }

    /**
     * Passes the old snapshot to TLTrack.releaseSources, then takes a new one from the main track.
     */
    public synchronized void refreshSources() {
        TLTrack.releaseSources(sources);
        sources = mainTrack.getSources();
    }

    public synchronized void applyClipSettings(MediaDatabase dataBase) {
        // Only the sounds track gets fade handling, through isMainTrack set to true.
        applyClips(dataBase.getSounds(), videoTrack, true);
        applyClips(dataBase.getMusicSounds(), audioTrack, false);
        applyAudioClips(dataBase.getFxU3DSoundEntities());
    }

    public synchronized TLSource addVideoSource(MediaClip clip) {
        TLSource source;

        // Looks up the clip's uuid in the snapshot first; a sticker not found there is looked up
        // on the track itself.
        source = findSource(sources, clip.getSerialUUID());

        if (source == null && clip.mediaClipType == MediaType.Sticker) {
            source = mainTrack.getSource(clip.getSerialUUID());
        }

        // The same id with the same path means the source is reused and only reconfigured.
        if (source != null && TextUtils.equals(clip.path, source.getSourcePath())) {
            // 已经存在, 不用再次添加, path没有发生变化
        } else {
            if (source != null) {
                if (sources != null)
                    sources.remove(source);
                // A source whose path changed is removed from both the snapshot and the track.
                mainTrack.removeSource(source.getSourceId());
            }
            // Also clears any source already stored under this uuid, so adding does not meet an
            // existing source with the same id.
            mainTrack.removeSource(clip.getSerialUUID());
            source = mainTrack.addSource(clip.getSerialUUID(), clip.path);
        }

        if (source == null) {
            return null;
        }

        String title = clip.path;
        Log.e("addVideoSource", title + ":trimStartTime =" + clip.trimStartTime + " ; trimEndTime = " + clip.trimEndTime);
        Log.e("addVideoSource", title + ":GVideoClipStartTime =" + clip.getDurationMillis() + " ; GVideoClipEndTime = " + clip.getDurationTmpMillis());

        // Trim times are seconds scaled to microseconds, so 1.5 s gives 1,500,000 µs; timeline
        // times are milliseconds multiplied by 1000.
        source.setTrimTimeUs((long) (clip.trimStartTime * 1000000f), (long) (clip.trimEndTime * 1000000f));
        source.setTimelineTimeUs(clip.getDurationMillis() * 1000L, clip.getDurationTmpMillis() * 1000L);
        // Maps a volume percent to a gain: 80 becomes 0.8.
        source.setVolume(clip.videoVolume / 100f);
        source.setSpeed(clip.videoPlaySpeed);

        // A claimed source leaves the snapshot, so release() does not pass it to mainTrack.removeSource.
        if (sources != null)
            sources.remove(source);

        return source;
    }

    private void initTracks() {
        // Only mainTrack is a video track; the other three are audio tracks under ids 2, 3 and 4.
        mainTrack = timeline.addVideoTrack(videoTrackId);

        videoTrack = timeline.addAudioTrack(audioTrackId);
        audioTrack = timeline.addAudioTrack(stickerTrackId);
        effectTrack = timeline.addAudioTrack(effectTrackId);
    }

    /**
     * With a null snapshot the loop is skipped, but TLTrack.releaseSources still receives null.
     */
    public synchronized void release() {
        // Each source still in the snapshot was not claimed by addVideoSource since the last
        // refresh, so it is removed from the track.
        if (sources != null) {
            for (TLSource source : sources) {
                mainTrack.removeSource(source.getSourceId());
            }
        }
        TLTrack.releaseSources(sources);

        sources = null;
    }

    /**
     * Scans linearly by source id; a null list or no match returns null.
     */
    private TLSource findSource(ArrayList<TLSource> sources, long id) {
        if (sources != null) {
            for (TLSource src : sources) {
                if (src.getSourceId() == id) {
                    return src;
                }
            }
        }

        return null;
    }

    public RenderCache getRenderer() {
        return subtitles;
    }

    public PreviewFrameListener getOverlay() {
        return overlay;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public void renderFrame(TimelineRenderParameter param) {
        // Called from TimelinePreview.onRender for each preview frame.
        render(param);
    }

    public void initRenderer() {
        subtitles = new RenderCache(this);
    }

    /**
     * Reconciles the effect track with the sound list. Matched sources are updated and dropped
     * from the snapshot, and whatever remains is then swept through effectTrack.removeSource.
     */
    private void applyAudioClips(List<FxU3DSoundEntity> sounds) {
        // Copy of the effect track's sources. Entries matched below are removed from it, so only
        // unmatched ones remain for the sweep.
        ArrayList<TLSource> soundSources = effectTrack.getSources();

        if (sounds != null) {
            for (FxU3DSoundEntity sound : sounds) {
                TLSource source;

                source = findSource(soundSources, sound.getUuid());

                if (source != null && TextUtils.equals(sound.path, source.getSourcePath())) {
                    // 已经存在, 不用再次添加, path没有发生变化
                } else {
                    if (source != null) {
                        soundSources.remove(source);
                        effectTrack.removeSource(source.getSourceId());
                    }

                    source = effectTrack.addSource(sound.getUuid(), sound.path);
                }

                if (source == null) {
                    continue;
                }

                // Sound times are in milliseconds: a startTime of 2000 becomes 2,000,000 µs.
                source.setTrimTimeUs(sound.startTime * 1000L, sound.endTime * 1000L);
                source.setLoop(sound.isLoop);

                source.setTimelineTimeUs(sound.gVideoStartTime * 1000L, sound.gVideoEndTime * 1000L);

                source.setVolume(sound.volume / 100f);

                if (soundSources != null)
                    soundSources.remove(source);
                source.release();
            }
        }

        // remove not-refined sources
        if (soundSources != null) {
            for (TLSource src : soundSources) {
                effectTrack.removeSource(src.getSourceId());
            }
        }
        // Passes the leftover list, whose sources are now off the track, to
        // TLTrack.releaseSources.
        TLTrack.releaseSources(soundSources);
    }

    public synchronized void applyVideoClips(ArrayList<SoundEntity> clips) {
        applyClips(clips, videoTrack, true);
    }

    private void applyClips(ArrayList<SoundEntity> clips, TLTrack track, boolean isMainTrack) {
        // Working list of the track's sources; the reconcile loop shrinks it to the ones no entity
        // matched.
        ArrayList<TLSource> tlSources = track.getSources();

        if (clips != null) {
            for (SoundEntity entity : clips) {
                TLSource source;
                // Skips null entries.
                if (entity == null)
                    continue;
                source = findSource(tlSources, entity.getEntityId());

                if (source != null && TextUtils.equals(entity.path, source.getSourcePath())) {
                    // 已经存在, 不用再次添加, path没有发生变化
                } else {
                    if (source != null) {
                        tlSources.remove(source);
                        track.removeSource(source.getSourceId());
                    }

                    source = track.addSource(entity.getEntityId(), entity.path);
                }

                if (source == null) {
                    continue;
                }

                // Normalises the trim window: reversed ends are swapped, the start is clamped at
                // 0, and the window lasts at least 500 ms. Start -200 and end 100 become 0 to 500;
                // start 3000 and end 1000 become 1000 to 3000.
                long start = entity.startTime;
                long end = entity.endTime;

                if (end < start) {
                    long tmp = end;
                    end = start;
                    start = tmp;
                }
                if (start < 0) {
                    start = 0;
                }
                if (end <= start + 500) {
                    end = start + 500;
                }

                // Converts milliseconds to microseconds: 500 ms becomes 500,000 µs.
                source.setTrimTimeUs(start * 1000, end * 1000);
                source.setLoop(entity.isLoop);

                source.setTimelineTimeUs(entity.gVideoStartTime * 1000L, entity.gVideoEndTime * 1000L);

                source.setVolume(entity.volume / 100f);

                // Fade applies only to the sounds track. With fading off, the duration is set to 0
                // explicitly, so a reused source does not keep an earlier fade.
                if (isMainTrack) {
                    if (FadeSettings.isFadeEnabled()) {
                        source.setFadeDurationUs(AudioConfig.fadeDurationMs * 1000);
                    } else {
                        source.setFadeDurationUs(0L);
                    }
                }

                if (tlSources != null)
                    tlSources.remove(source);
                source.release();
            }
        }

        // remove not-refined sources
        if (tlSources != null) {
            for (TLSource src : tlSources) {
                track.removeSource(src.getSourceId());
            }
        }
        TLTrack.releaseSources(tlSources);
    }

    public void stop() {
        // Releases each track before the timeline that created it, then clears the subtitle cache.
        this.mainTrack.release();
        this.videoTrack.release();
        this.audioTrack.release();
        this.effectTrack.release();
        this.timeline.release();

        stopRenderer();
    }

    public void stopRenderer() {
        this.subtitles.clearAll();
    }

    public void seek(float value) {
        // Converts seconds to microseconds for the timeline duration: 2.5 becomes 2,500,000.
        timeline.setDurationUs((long) (value * 1000000));
    }
}
