/*
 * Turns a MediaDatabase into timeline data the renderer can use. Clips are normalized, per-clip
 * and transition effect intervals are laid out on one running clock, and text, overlays, music and
 * sound entries become render entities fitted to the current view size. initOperationData drives
 * the sequence: initMediaClips, then initTransitionData, which picks applyTransitionEffects or
 * initEffectList, then the subtitle, overlay, music and sound builders. The order matters because
 * the audio builders clamp against the duration that the timing step writes. Static RenderSettings
 * flags choose double-play layout, and the builders give entities whose id is 1 a fresh
 * mediaDatabase.nextClipId().
 */
package app.editor;

import android.text.TextUtils;

import mediainfo.MediaInfo;
import template.TimelineSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media2.MediaClip;
import app.media2.MediaDatabase;

import app.fx.ClipTransform;
import app.fx.EffectEntity;
import app.fx.FxDynalTextEntity;
import app.fx.FxFilterEntity;
import app.fx.FxMoveDragEntity;
import app.fx.FxMusicEntity;
import app.fx.FxSoundEntity;
import app.fx.FxU3DEntity;
import app.fx.FxU3DSoundEntity;
import app.fx.OverlayClip;
import app.fx.SoundEntity;
import app.fx.SubtitleEntity;
import app.fx.TextEntity;

import media.timeline.ClipListSelector;
import media.timeline.TrackLimits;

import app.effect.MediaType;
import app.effect.RenderSettings;

import log.Logger;

import app.media3.FileUtil;
import app.media3.GraphicUtil;

import app.constant.MediaTypes;

import updater.TimelineUpdater;

import style.StyleTable;

/**
 * Holds no fields. All state it reads or writes lives in the passed EditorView and MediaDatabase,
 * their clips and entities, and the static RenderSettings fields.
 */
public final class FxTimelineKt {
    /**
     * Lays out transition and per-clip EffectEntity intervals using one fixed transition type
     * instead of per-clip length checks. transType 1 gives each transition its own slot on the
     * clock, while 2 and 3 overlap it with the start of the incoming video clip. Worked case, type
     * 1, single play, videos of 5s and 4s, the second with a 1s transition: clip 0 spans 0–5, the
     * transition 5–6, clip 1 6–10, and the timeline length is 10.
     */
    public static final void applyTransitionEffects(EditorView editorView, MediaDatabase mediaDatabase, int mode, boolean doublePlay, int transType) {
        ArrayList<EffectEntity> effectList = mediaDatabase.getEffects();
        if (effectList == null) {
            effectList = new ArrayList<>();
        }
        // The list is cleared in place. When getEffects returns null, the fresh list is stored
        // only if layout runs, through setEffects.
        effectList.clear();
        String clipTime;
        // Modes other than 0 and 1 skip layout and only log an empty record, after the effect list
        // has already been cleared.
        if (mode != 0 && 1 != mode) {
            clipTime = "";
        } else {
            ArrayList<MediaClip> clipList = mediaDatabase.getClips();
            // An empty clip list returns before any logging and leaves the database duration
            // unchanged.
            if (clipList.size() == 0) {
                return;
            }
            // ArrayList.clone copies only the list, so every change below lands on the database's
            // own MediaClip objects.
            ArrayList clips = (ArrayList) clipList.clone();
            if (clips.size() == 0) {
                return;
            }
            int size = clips.size();
            // With a leading append clip, index 1 also gets no incoming transition, so transitions
            // can start only at index 2. Otherwise they can start at index 1.
            boolean firstIsAppend = ((MediaClip) clips.get(0)).isAppendClip;
            clipTime = "{\n";
            float time = 0.0f;
            float transDuration = 0.0f;
            for (int i = 0; i < size; i++) {
                MediaClip mediaClip = (MediaClip) clips.get(i);
                // Per-clip timing is reset first, because the later checks on startOffsetSec and
                // getDurationTmpMillis treat zero as not yet set by a transition.
                mediaClip.setDurationSec(0.0f);
                mediaClip.setDurationTmpSec(0.0f);
                mediaClip.startOffsetSec = 0.0f;
                mediaClip.endOffsetSec = 0.0f;
                String line = clipTime + i + ":";
                // transDuration is the lookahead value left by the previous iteration. It is this
                // clip's effectDuration when the clip qualified there as a next clip with a
                // transition, and 0 otherwise.
                if ((firstIsAppend && i > 1 || !firstIsAppend && i > 0) && mediaClip.hasEffect && transDuration > 0.0f) {
                    EffectEntity effectEntity = new EffectEntity();
                    effectEntity.reverse = mediaClip.isVideoCollageClip;
                    effectEntity.enabled = mediaClip.isAudioValid;
                    effectEntity.keyFrames = mediaClip.getVideoCollageProperties();
                    effectEntity.extra = mediaClip.videoCollageEffectPath;
                    if (-1 != mediaClip.effectID) {
                        effectEntity.effectId = mediaClip.effectID;
                    }
                    if (mediaClip.effectPath != null) {
                        effectEntity.effectPath = mediaClip.effectPath;
                    }
                    effectEntity.layer = mediaClip.effectMode;
                    // The previous and current clips are linked only when a transition id other
                    // than -1 or a path is present.
                    if (-1 != effectEntity.effectId || effectEntity.effectPath != null) {
                        effectEntity.startAnim = (MediaClip) clips.get(i - 1);
                        effectEntity.endAnim = mediaClip;
                    }
                    effectEntity.effectType = 2;
                    float transEnd;
                    // An image uses its own effectDuration, not the carried transDuration, and
                    // always advances the clock. Under type 1 the clip's start mark becomes the
                    // transition end; under types 2 and 3 it becomes the transition start.
                    if (MediaType.Image == mediaClip.mediaClipType) {
                        effectEntity.startTime = time;
                        transEnd = mediaClip.effectDuration + time;
                        effectEntity.endTime = transEnd;
                        mediaClip.startOffsetSec = time;
                        mediaClip.endOffsetSec = transEnd;
                        if (transType != 1) {
                            if (transType == 2 || transType == 3) {
                                mediaClip.setDurationSec(time);
                            }
                        } else {
                            mediaClip.setDurationSec(transEnd);
                        }
                        time = transEnd;
                    } else if (transType != 1) {
                        if (transType == 2 || transType == 3) {
                            effectEntity.startTime = time;
                            float end = effectEntity.endTime = time + transDuration;
                            mediaClip.startOffsetSec = time;
                            mediaClip.endOffsetSec = end;
                            mediaClip.setDurationSec(time);
                        }
                    } else {
                        effectEntity.startTime = time;
                        transEnd = time + transDuration;
                        effectEntity.endTime = transEnd;
                        mediaClip.startOffsetSec = time;
                        mediaClip.endOffsetSec = transEnd;
                        mediaClip.setDurationSec(transEnd);
                        time = transEnd;
                    }
                    effectList.add(effectEntity);
                    line = line + "transEffect[" + effectEntity.startTime + "," + effectEntity.endTime + "]";
                }
                // Every clip, with or without a transition, gets one clip EffectEntity with
                // effectId 0 and layer 0 that refers to the clip through startAnim.
                EffectEntity clipEffect = new EffectEntity();
                clipEffect.reverse = mediaClip.isVideoCollageClip;
                clipEffect.enabled = mediaClip.isAudioValid;
                clipEffect.keyFrames = mediaClip.getVideoCollageProperties();
                clipEffect.extra = mediaClip.videoCollageEffectPath;
                clipEffect.effectId = 0;
                clipEffect.startAnim = mediaClip;
                clipEffect.effectType = 2;
                clipEffect.layer = 0;
                MediaClip nextClip;
                float nextTransDuration;
                boolean nextHasTrans;
                // Lookahead: the next clip counts only if it is not an append clip and hasEffect
                // is set. Its effectDuration then becomes the transDuration carried into the next
                // iteration.
                if (i < size - 1 && !(nextClip = (MediaClip) clips.get(i + 1)).isAppendClip && nextClip.hasEffect) {
                    nextTransDuration = nextClip.effectDuration;
                    nextHasTrans = true;
                } else {
                    nextTransDuration = 0.0f;
                    nextHasTrans = false;
                }
                // An image simply occupies fxDuration seconds from the current clock.
                if (MediaType.Image == mediaClip.mediaClipType) {
                    clipEffect.startTime = time;
                    time += mediaClip.fxDuration;
                    clipEffect.endTime = time;
                    if (!nextHasTrans) {
                        transDuration = 0.0f;
                    } else {
                        transDuration = nextTransDuration;
                    }
                } else {
                    // Under types 2 and 3 the clip starts after the overlapping incoming
                    // transition. Under type 1 the clock was already moved past it.
                    if (transType != 1) {
                        if (transType == 2 || transType == 3) {
                            clipEffect.startTime = transDuration + time;
                        }
                    } else {
                        clipEffect.startTime = time;
                    }
                    if (nextHasTrans) {
                        // The end mark is the clip start plus fxDuration. The start is the stored
                        // start mark when a transition set startOffsetSec, and otherwise the clock
                        // before it advances.
                        if (mediaClip.startOffsetSec > 0.0f) {
                            mediaClip.setDurationTmpSec(mediaClip.getDurationMillis() / 1000.0f + mediaClip.fxDuration);
                        } else {
                            mediaClip.setDurationTmpSec(mediaClip.fxDuration + time);
                        }
                        // In double play, types 1 and 3 pull the clock back by the outgoing
                        // transition so it overlaps this clip's tail. Type 2 and single play run
                        // the full fxDuration. Example: fxDuration 5, next transition 1 and time 0
                        // give time 4 under type 1.
                        if (doublePlay) {
                            if (transType != 1) {
                                if (transType == 2) {
                                    time += mediaClip.fxDuration;
                                } else if (transType == 3) {
                                    time += mediaClip.fxDuration - nextTransDuration;
                                }
                            } else {
                                time += mediaClip.fxDuration - nextTransDuration;
                            }
                        } else {
                            time += mediaClip.fxDuration;
                        }
                    } else {
                        time += mediaClip.fxDuration;
                        nextTransDuration = 0.0f;
                    }
                    clipEffect.endTime = time;
                    transDuration = nextTransDuration;
                }
                effectList.add(clipEffect);
                // A clip not preceded by a transition takes its start mark from the clip effect. A
                // clip with one keeps the transition-based mark.
                if (mediaClip.startOffsetSec <= 0.0f) {
                    mediaClip.setDurationSec(clipEffect.startTime);
                }
                // This fallback end mark applies when no transition lookahead set one: the clip
                // effect's end.
                if (mediaClip.getDurationTmpMillis() <= 0) {
                    mediaClip.setDurationTmpSec(clipEffect.endTime);
                }
                // Kotlin's trimIndent strips the indentation and the blank first and last lines,
                // so each log entry ends with clip[start,end] from getDurationMillis and
                // getDurationTmpMillis.
                clipTime = line + "clipEffect[" + clipEffect.startTime + "," + clipEffect.endTime + "]"
                        + kotlin.text.StringsKt.trimIndent("\n                    clip[" + mediaClip.getDurationMillis() + "," + mediaClip.getDurationTmpMillis() + "]\n                    ");
            }
            // The final clock value becomes the timeline length in seconds.
            mediaDatabase.setDurationSec(time);
            mediaDatabase.setEffects(effectList);
        }
        String result = clipTime + "}";
        if (doublePlay) {
            Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "initCardPointEffectListDoublePlayState TapMusicFunc transType:" + transType + " clipTime:" + result);
        } else {
            Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "initCardPointEffectListSinglePlayState TapMusicFunc transType:" + transType + " clipTime:" + result);
        }
    }

    /**
     * Chooses how clip timing is derived. Without template MediaInfo, one of the effect layout
     * functions runs, with RenderSettings.hasVideo selecting double play. With MediaInfo, each
     * template slot dictates its clip's start, end, duration and first crop.
     */
    public static final void initTransitionData(EditorView editorView, MediaDatabase mediaDatabase, int mode) {
        int size = mediaDatabase.getClips().size();
        boolean hasUhdVideo = false;
        // The scan stops at the first video whose pixel count reaches 8294400. Such a clip rules
        // out the blendMode route to both flags below.
        for (int i = 0; i < size; i++) {
            // A failure on one clip is printed, and the scan moves on to the next index.
            try {
                MediaClip mediaClip = mediaDatabase.getClips().get(i);
                if (mediaClip.mediaClipType == MediaType.Video && mediaClip.width * mediaClip.height >= 8294400) {
                    hasUhdVideo = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // scaleMode 2 or above forces hasAudio on. Otherwise hasAudio needs blendMode 2 or above
        // and no large video.
        if (RenderSettings.scaleMode >= 2) {
            RenderSettings.hasAudio = true;
        } else {
            RenderSettings.hasAudio = RenderSettings.blendMode >= 2 && !hasUhdVideo;
        }
        // hasVideo follows the same rule when sampleMode reaches threadCount. Below that, hasVideo
        // ignores scaleMode and also needs filterQuality to reach threadCount.
        if (RenderSettings.sampleMode >= RenderSettings.threadCount) {
            if (RenderSettings.scaleMode >= 2) {
                RenderSettings.hasVideo = true;
            } else {
                RenderSettings.hasVideo = RenderSettings.blendMode >= 2 && !hasUhdVideo;
            }
        } else {
            RenderSettings.hasVideo = !hasUhdVideo && RenderSettings.blendMode >= 2 && RenderSettings.filterQuality >= RenderSettings.threadCount;
        }
        Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "fxMediaDatabase.getTranslationType() " + mediaDatabase.translationType);
        MediaInfo mediaInfo = editorView.getTimelineDataInstance().getMediaInfo();
        // A nonzero translationType takes the fixed-type layout, and 0 takes the length-checked
        // layout. Both return without touching slot data.
        if (mediaInfo == null) {
            int translationType = mediaDatabase.translationType;
            if (translationType != 0) {
                applyTransitionEffects(editorView, mediaDatabase, mode, RenderSettings.hasVideo, translationType);
                return;
            }
            if (RenderSettings.hasVideo) {
                initEffectListDouble(editorView, mediaDatabase, mode);
            } else {
                initEffectListSingle(editorView, mediaDatabase, mode);
            }
            return;
        }
        ArrayList<MediaClip> clipList = editorView.getTimelineDataInstance().getClips();
        // Slot data is applied to the clip list of the view's timeline instance. When that list is
        // null, nothing is written, not even the durations.
        if (clipList == null) {
            return;
        }
        // Slots whose index lies past the end of the clip list are skipped. Slot times are in
        // seconds and are stored on the clip both as milliseconds and as offsets.
        for (TimelineSlot timelineSlot : mediaInfo.getSlots()) {
            int index = timelineSlot.getIndex();
            mediaInfo.getDuration();
            if (index >= clipList.size()) {
                continue;
            }
            MediaClip mediaClip = clipList.get(index);
            mediaClip.setStartTime((long) (timelineSlot.getStartSec() * 1000));
            mediaClip.setEndTime((long) (timelineSlot.getEndSec() * 1000));
            mediaClip.startOffsetSec = timelineSlot.getStartSec();
            mediaClip.endOffsetSec = timelineSlot.getEndSec();
            mediaClip.setDuration(timelineSlot.getDuration());
            // A crop is computed only when none is set yet, meaning all four crop fields are zero.
            // It centers the largest window of the slot's ratio. Example: 1920x1080 into ratio 1.0
            // gives adjustWidth 1080, adjustHeight 1080, topleftXLoc (1920-1080)/2 = 420 and
            // topleftYLoc 0.
            if (mediaClip.topleftXLoc == 0 && mediaClip.topleftYLoc == 0 && mediaClip.adjustWidth == 0 && mediaClip.adjustHeight == 0) {
                int clipWidth = mediaClip.width;
                int clipHeight = mediaClip.height;
                float widthF = clipWidth;
                float heightF = clipHeight;
                float clipRatio = widthF / heightF;
                mediaClip.picWidth = clipWidth;
                mediaClip.picHeight = clipHeight;
                float ratio = timelineSlot.getRatio();
                if (clipRatio > ratio) {
                    mediaClip.adjustWidth = (int) (heightF * ratio);
                    mediaClip.adjustHeight = clipHeight;
                    mediaClip.topleftXLoc = (mediaClip.picWidth - mediaClip.adjustWidth) / 2;
                    mediaClip.topleftYLoc = 0;
                } else if (clipRatio < ratio) {
                    mediaClip.adjustWidth = clipWidth;
                    mediaClip.adjustHeight = (int) (widthF / ratio);
                    mediaClip.topleftXLoc = 0;
                    mediaClip.topleftYLoc = (mediaClip.picHeight - mediaClip.adjustHeight) / 2;
                } else {
                    mediaClip.topleftXLoc = 1;
                    mediaClip.topleftYLoc = 1;
                    mediaClip.adjustWidth = clipWidth;
                    mediaClip.adjustHeight = clipHeight;
                }
                mediaClip.rotation = 360;
            }
        }
        // Template durations arrive in milliseconds and are stored in seconds on both the view's
        // timeline instance and the passed database.
        editorView.getTimelineDataInstance().setDurationSec(mediaInfo.getDuration() / 1000.0f);
        mediaDatabase.setDurationSec(mediaInfo.getDuration() / 1000.0f);
        mediaDatabase.playTime = mediaInfo.getTotalTime();
    }

    /**
     * Double-play variant, in which an outgoing transition overlaps the tail of the video clip
     * before it.
     */
    public static final void initEffectListDouble(EditorView editorView, MediaDatabase mediaDatabase, int mode) {
        initEffectList(editorView, mediaDatabase, mode, true);
    }

    /**
     * Lays out transition and clip EffectEntity intervals, checking each transition against clip
     * lengths and cutting it to 1s or dropping it when it does not fit. Example in double play:
     * two videos of 5 played seconds each and a 2s transition into the second give clip 0 0–3, the
     * transition 3–5 and clip 1 5–8, for a timeline length of 8.
     */
    public static final void initEffectList(EditorView editorView, MediaDatabase mediaDatabase, int mode, boolean doublePlay) {
        ArrayList<EffectEntity> effectList = mediaDatabase.getEffects();
        if (effectList == null) {
            effectList = new ArrayList<>();
        }
        effectList.clear();
        String clipTime;
        // Modes other than 0 and 1 skip layout and only log, after the effect list has already
        // been cleared in place.
        if (mode != 0 && 1 != mode) {
            clipTime = "";
        } else {
            ArrayList<MediaClip> clipList = mediaDatabase.getClips();
            if (clipList.size() == 0) {
                return;
            }
            ArrayList clips = (ArrayList) clipList.clone();
            int size = clips.size();
            // The same leading-append rule applies: with an append clip at index 0, transitions
            // can start only at index 2.
            boolean firstIsAppend = ((MediaClip) clips.get(0)).isAppendClip;
            clipTime = "{\n";
            float time = 0.0f;
            float transDuration = 0.0f;
            for (int i = 0; i < size; i++) {
                MediaClip mediaClip = (MediaClip) clips.get(i);
                mediaClip.setDurationSec(0.0f);
                mediaClip.setDurationTmpSec(0.0f);
                mediaClip.startOffsetSec = 0.0f;
                mediaClip.endOffsetSec = 0.0f;
                String line = clipTime + i + ":";
                // Clips flagged isNewEngineHeadTailText also qualify for an incoming transition
                // entity, and the flag is carried into loop.
                if ((firstIsAppend && i > 1 || !firstIsAppend && i > 0) && (mediaClip.hasEffect || mediaClip.isNewEngineHeadTailText) && transDuration > 0.0f) {
                    EffectEntity effectEntity = new EffectEntity();
                    effectEntity.loop = mediaClip.isNewEngineHeadTailText;
                    effectEntity.reverse = mediaClip.isVideoCollageClip;
                    effectEntity.enabled = mediaClip.isAudioValid;
                    effectEntity.keyFrames = mediaClip.getVideoCollageProperties();
                    effectEntity.extra = mediaClip.videoCollageEffectPath;
                    if (-1 != mediaClip.effectID) {
                        effectEntity.effectId = mediaClip.effectID;
                    }
                    if (mediaClip.effectPath != null) {
                        effectEntity.effectPath = mediaClip.effectPath;
                    }
                    effectEntity.layer = mediaClip.effectMode;
                    // Only an entity with an id other than -1 or a path is timed, stored and
                    // allowed to set the clip's start marks. Otherwise the entity contributes only
                    // to the log text.
                    if (-1 != effectEntity.effectId || effectEntity.effectPath != null) {
                        effectEntity.startAnim = (MediaClip) clips.get(i - 1);
                        effectEntity.endAnim = mediaClip;
                        effectEntity.effectType = 2;
                        // An image transition advances the clock by its own effectDuration. A
                        // video transition covers time to time + transDuration without advancing,
                        // so the clip effect below starts at its end.
                        if (MediaType.Image == mediaClip.mediaClipType) {
                            effectEntity.startTime = time;
                            time += mediaClip.effectDuration;
                            effectEntity.endTime = time;
                        } else {
                            effectEntity.startTime = time;
                            effectEntity.endTime = time + transDuration;
                        }
                        effectList.add(effectEntity);
                        // startOffsetSec becomes positive here unless the transition starts at 0.
                        // A positive value makes the start-mark fallback after the clip effect
                        // skip this clip.
                        float transStart = mediaClip.startOffsetSec = effectEntity.startTime;
                        mediaClip.endOffsetSec = effectEntity.endTime;
                        mediaClip.setDurationSec(transStart);
                    }
                    line = line + "transEffect[" + effectEntity.startTime + "," + effectEntity.endTime + "]";
                }
                EffectEntity clipEffect = new EffectEntity();
                clipEffect.reverse = mediaClip.isVideoCollageClip;
                clipEffect.enabled = mediaClip.isAudioValid;
                clipEffect.keyFrames = mediaClip.getVideoCollageProperties();
                clipEffect.extra = mediaClip.videoCollageEffectPath;
                clipEffect.effectId = 0;
                clipEffect.startAnim = mediaClip;
                clipEffect.effectType = 2;
                clipEffect.layer = 0;
                clipEffect.loop = mediaClip.isNewEngineHeadTailText;
                clipEffect.destPath = mediaClip.newEngineHeadEffectText;
                clipEffect.sourcePath = mediaClip.newEngineHeadEffectPath;
                MediaClip nextClip;
                MediaType nextType;
                float nextTransDuration;
                boolean nextHasTrans;
                // Lookahead for the following clip. For the last clip, a placeholder Image type
                // and a null clip are used; nextHasTrans is false there, so the null is never
                // read.
                if (i < size - 1) {
                    nextClip = (MediaClip) clips.get(i + 1);
                    nextType = nextClip.mediaClipType;
                    if (!nextClip.isAppendClip && nextClip.hasEffect) {
                        nextTransDuration = nextClip.effectDuration;
                        nextHasTrans = true;
                    } else {
                        nextHasTrans = false;
                        nextTransDuration = 0.0f;
                    }
                } else {
                    nextType = MediaType.Image;
                    nextHasTrans = false;
                    nextClip = null;
                    nextTransDuration = 0.0f;
                }
                // transition length actually applied between this clip and the next one
                float appliedTrans = 1.0f;
                if (MediaType.Image == mediaClip.mediaClipType) {
                    clipEffect.startTime = time;
                    // A collage clip whose effect file exists starts at 0 and does not add to the
                    // clock. The clock is set to fxDuration when that raises a non-positive clock
                    // or lowers a positive one. Example: time 8 and fxDuration 5 give 5, while
                    // time 3 and fxDuration 5 stay at 3.
                    if (mediaClip.isVideoCollageClip && FileUtil.fileExists(mediaClip.videoCollageEffectPath)) {
                        clipEffect.startTime = 0.0f;
                        if (time <= 0.0f) {
                            if (mediaClip.fxDuration > time) {
                                time = mediaClip.fxDuration;
                            }
                        } else if (mediaClip.fxDuration < time) {
                            time = mediaClip.fxDuration;
                        }
                    } else {
                        time += mediaClip.fxDuration;
                    }
                    clipEffect.endTime = time;
                    if (nextHasTrans) {
                        // Before a video in double play, the transition must be shorter than both
                        // this image and the next clip. Otherwise it is cut to 1s when both exceed
                        // 1s, and removed from the next clip when they do not. Example: image 2s,
                        // next video 3s and a 2.5s transition give 1s.
                        if (nextType == MediaType.Video && doublePlay) {
                            float nextDuration = nextClip.fxDuration;
                            if (!(nextDuration > nextTransDuration) || !(mediaClip.fxDuration > nextTransDuration)) {
                                if (nextDuration > 1.0f && mediaClip.fxDuration > 1.0f) {
                                    nextClip.effectDuration = 1.0f;
                                    transDuration = 1.0f;
                                } else {
                                    nextClip.hasEffect = false;
                                    nextClip.effectDuration = 0.0f;
                                    transDuration = 0.0f;
                                }
                            } else {
                                transDuration = nextTransDuration;
                            }
                        } else {
                            transDuration = nextTransDuration;
                        }
                    } else {
                        transDuration = 0.0f;
                    }
                } else {
                    // A video starts after its incoming transition, which overlaps the clock
                    // rather than advancing it.
                    clipEffect.startTime = time + transDuration;
                    if (nextHasTrans) {
                        if (doublePlay) {
                            // Double play measures the room left after the incoming transition.
                            // Example: fxDuration 5, incoming 1, next transition 2 and next
                            // fxDuration 4: 4 > 2 and 4 > 2, so appliedTrans is 2.
                            if (mediaClip.fxDuration - transDuration > nextTransDuration && nextClip.fxDuration > nextTransDuration) {
                                appliedTrans = nextTransDuration;
                            } else if (mediaClip.fxDuration - transDuration > 1.0f && nextClip.fxDuration > 1.0f) {
                                nextClip.effectDuration = 1.0f;
                            } else {
                                nextClip.hasEffect = false;
                                nextClip.effectDuration = 0.0f;
                                appliedTrans = 0.0f;
                            }
                        } else {
                            float nextDuration = nextClip.fxDuration;
                            // Single play checks only the next clip's length. A cut to 1s again
                            // relies on appliedTrans starting at 1.0.
                            if (!(nextDuration > nextTransDuration)) {
                                if (nextDuration > 1.0f) {
                                    nextClip.effectDuration = 1.0f;
                                } else {
                                    nextClip.hasEffect = false;
                                    nextClip.effectDuration = 0.0f;
                                    appliedTrans = 0.0f;
                                }
                            } else {
                                appliedTrans = nextTransDuration;
                            }
                        }
                        // The end mark is the start plus played seconds. The start is the
                        // transition-set start mark when there is one, and otherwise the clock
                        // before it advances.
                        if (mediaClip.startOffsetSec > 0.0f) {
                            mediaClip.setDurationTmpSec(mediaClip.getDurationMillis() / 1000.0f + mediaClip.getPlayedSeconds());
                        } else {
                            mediaClip.setDurationTmpSec(mediaClip.getPlayedSeconds() + time);
                        }
                        // Collage clips with an existing effect file follow the same clock rule as
                        // collage images, using played seconds instead of fxDuration.
                        if (mediaClip.isVideoCollageClip && FileUtil.fileExists(mediaClip.videoCollageEffectPath)) {
                            clipEffect.startTime = 0.0f;
                            if (time <= 0.0f) {
                                if (mediaClip.getPlayedSeconds() > time) {
                                    time = mediaClip.getPlayedSeconds();
                                }
                            } else if (mediaClip.getPlayedSeconds() < time) {
                                time = mediaClip.getPlayedSeconds();
                            }
                        } else {
                            // Double play moves the clock back by the applied transition so the
                            // next one overlaps this clip's tail. Time 0, 5 played seconds and
                            // appliedTrans 2 give 3, so the next transition spans 3–5 and the next
                            // clip starts at 5.
                            time += doublePlay ? mediaClip.getPlayedSeconds() - appliedTrans : mediaClip.getPlayedSeconds();
                        }
                    } else {
                        if (mediaClip.isVideoCollageClip && FileUtil.fileExists(mediaClip.videoCollageEffectPath)) {
                            clipEffect.startTime = 0.0f;
                            if (time <= 0.0f) {
                                if (mediaClip.getPlayedSeconds() > time) {
                                    time = mediaClip.getPlayedSeconds();
                                }
                            } else if (mediaClip.getPlayedSeconds() < time) {
                                time = mediaClip.getPlayedSeconds();
                            }
                        } else {
                            time += mediaClip.getPlayedSeconds();
                        }
                        // With no outgoing transition, nothing is carried into the next clip.
                        appliedTrans = 0.0f;
                    }
                    clipEffect.endTime = time;
                    // The carried value becomes the next iteration's transDuration, which both
                    // times the incoming transition and delays the next clip's start.
                    transDuration = appliedTrans;
                }
                effectList.add(clipEffect);
                // A clip with no timed incoming transition takes its start mark from the clip
                // effect.
                if (mediaClip.startOffsetSec <= 0.0f) {
                    mediaClip.setDurationSec(clipEffect.startTime);
                }
                if (mediaClip.getDurationTmpMillis() <= 0) {
                    mediaClip.setDurationTmpSec(clipEffect.endTime);
                }
                clipTime = line + "clipEffect[" + clipEffect.startTime + "," + clipEffect.endTime + "]"
                        + kotlin.text.StringsKt.trimIndent("\n                    clip[" + mediaClip.getDurationMillis() + "," + mediaClip.getDurationTmpMillis() + "]\n                    ");
                // Under the trim flag, each text entity of the clip is retimed to the clip's start
                // and end marks, converted to seconds.
                if (EditorEngine.instance.isTrimFlag()) {
                    for (TextEntity textEntity : mediaClip.getEffectList()) {
                        textEntity.startTime4 = mediaClip.getDurationMillis() / 1000.0f;
                        textEntity.endTime4 = mediaClip.getDurationTmpMillis() / 1000.0f;
                    }
                    for (TextEntity textEntity : mediaClip.getEffectList()) {
                        textEntity.startTime4 = mediaClip.getDurationMillis() / 1000.0f;
                        textEntity.endTime4 = mediaClip.getDurationTmpMillis() / 1000.0f;
                    }
                }
            }
            // The final clock value becomes the timeline length that the audio builders later
            // clamp against.
            mediaDatabase.setDurationSec(time);
            mediaDatabase.setEffects(effectList);
        }
        String result = clipTime + "}";
        if (doublePlay) {
            Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "initEffectListDoublePlay TapMusicFunc clipTime:" + result + "\n");
        } else {
            Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "initEffectListSinglePlay TapMusicFunc clipTime:" + result + "\n");
        }
    }

    /**
     * Single-play variant, in which an outgoing transition gets its own slot after the clip
     * instead of overlapping it.
     */
    public static final void initEffectListSingle(EditorView editorView, MediaDatabase mediaDatabase, int mode) {
        initEffectList(editorView, mediaDatabase, mode, false);
    }

    /**
     * Normalizes one clip before layout and returns the same clip it was given. It sets the media
     * type, a 1-based fxIndex, the trim window and effective fxDuration, and transition and filter
     * fields, creating and storing defaults when they are absent. It also sets width, height and
     * rotation.
     */
    public static final MediaClip initMediaClip(EditorView editorView, MediaClip mediaClip, int index) {
        if (mediaClip.mediaType == MediaTypes.VIDEO) {
            mediaClip.mediaClipType = MediaType.Video;
        } else {
            mediaClip.mediaClipType = MediaType.Image;
        }
        mediaClip.fxIndex = index + 1;
        mediaClip.setVideoCollageProperties(mediaClip.getVideoCollageProperties());
        // A negative start is clamped to 0, and a non-positive end means the full source duration.
        if (mediaClip.getStartTime() < 0L) {
            mediaClip.setStartTime(0L);
        }
        if (mediaClip.getEndTime() <= 0L) {
            mediaClip.setEndTime(mediaClip.getDuration());
        }
        // trimEndTime 0 means no trim yet, so the window is taken from the start and end times in
        // milliseconds. Example: 2000 and 7000 give 2.0–7.0 and fxDuration 5.0.
        if (mediaClip.trimEndTime == 0.0f) {
            mediaClip.trimStartTime = mediaClip.getStartTime() / 1000.0f;
            mediaClip.trimEndTime = mediaClip.getEndTime() / 1000.0f;
        }
        // An empty or inverted trim window falls back to the full duration in seconds.
        if (mediaClip.trimEndTime > mediaClip.trimStartTime) {
            mediaClip.fxDuration = mediaClip.trimEndTime - mediaClip.trimStartTime;
        } else {
            mediaClip.fxDuration = mediaClip.getDuration() / 1000.0f;
        }
        // Transition settings come from fxTransEntity. When it is null, a default ClipTransform is
        // created and kept on the clip, so later reads find one.
        ClipTransform clipTransform = mediaClip.fxTransEntity;
        if (clipTransform != null) {
            mediaClip.effectDuration = clipTransform.duration;
            mediaClip.effectID = clipTransform.id;
            mediaClip.effectPath = clipTransform.path;
            mediaClip.effectMode = clipTransform.mode;
        } else {
            ClipTransform defaultTransform = new ClipTransform();
            mediaClip.fxTransEntity = defaultTransform;
            mediaClip.effectDuration = defaultTransform.duration;
            mediaClip.effectID = defaultTransform.id;
            mediaClip.effectPath = defaultTransform.path;
            mediaClip.effectMode = defaultTransform.mode;
        }
        // hasEffect is false for a collage clip whose effect file exists. Otherwise it needs an
        // effect id other than -1 or a non-null path. The layout functions read this flag in every
        // lookahead.
        mediaClip.hasEffect = (!mediaClip.isVideoCollageClip || !FileUtil.fileExists(mediaClip.videoCollageEffectPath)) && (mediaClip.effectID != -1 || mediaClip.effectPath != null);
        FxFilterEntity fxFilterEntity = mediaClip.fxFilterEntity;
        if (fxFilterEntity != null) {
            mediaClip.filterEffectID = fxFilterEntity.filterId;
            mediaClip.filterEffectPath = fxFilterEntity.filterPath;
            // filterPower is copied only for filter type 0; other types leave the clip's current
            // value.
            if (fxFilterEntity.type == 0) {
                mediaClip.filterPower = fxFilterEntity.filterPower;
            }
        } else {
            // An absent filter is replaced by a default entity that is stored on the clip, so
            // later calls take the first branch.
            FxFilterEntity defaultFilter = new FxFilterEntity(0, 0, 0, 0, null, 0.0f, 0.0f, false, 0.0f, 0, 0, 0, 0L, 0L, 16383, null);
            mediaClip.fxFilterEntity = defaultFilter;
            mediaClip.filterEffectID = defaultFilter.filterId;
            mediaClip.filterEffectPath = defaultFilter.filterPath;
            if (defaultFilter.type == 0) {
                mediaClip.filterPower = defaultFilter.filterPower;
            }
        }
        boolean hasFilter;
        // A filter id of -1 counts only if filterEffectPath names an existing file. Any other id
        // counts as a filter.
        if (mediaClip.filterEffectID == -1) {
            String filterPath = mediaClip.filterEffectPath;
            hasFilter = filterPath != null && FileUtil.fileExists(filterPath);
        } else {
            hasFilter = true;
        }
        mediaClip.hasFilterEffect = hasFilter;
        if (mediaClip.mediaClipType == MediaType.Image) {
            String cacheImagePath = mediaClip.cacheImagePath;
            int imageWidth;
            int imageHeight;
            // A cached image is preferred for its size. If the cache reports a zero size, the cache
            // path is dropped and the real size is used instead.
            if (cacheImagePath != null && FileUtil.isImageFile(cacheImagePath)) {
                imageWidth = mediaClip.video_w_real_cache_image;
                imageHeight = mediaClip.video_h_real_cache_image;
                // Stored cache dimensions of zero are read from the cached file, and nonzero
                // results are saved back for later calls.
                if (imageWidth == 0 || imageHeight == 0) {
                    int[] imageInfo = GraphicUtil.getImageInfo(mediaClip.cacheImagePath);
                    imageWidth = imageInfo[0];
                    imageHeight = imageInfo[1];
                    if (imageWidth != 0 && imageHeight != 0) {
                        mediaClip.video_w_real_cache_image = imageInfo[0];
                        mediaClip.video_h_real_cache_image = imageInfo[1];
                    } else {
                        mediaClip.cacheImagePath = null;
                        imageWidth = mediaClip.video_w_real;
                        imageHeight = mediaClip.video_h_real;
                    }
                }
            } else {
                imageWidth = mediaClip.video_w_real;
                imageHeight = mediaClip.video_h_real;
                // Zero real dimensions are read from the source path. The result is used here but
                // not saved into video_w_real or video_h_real.
                if (imageWidth == 0 || imageHeight == 0) {
                    int[] imageInfo = GraphicUtil.getImageInfo(mediaClip.path);
                    imageWidth = imageInfo[0];
                    imageHeight = imageInfo[1];
                }
            }
            mediaClip.width = imageWidth;
            mediaClip.height = imageHeight;
            // rotationNew adds video_rotate to 360 minus lastRotation without wrapping, so
            // video_rotate 90 and lastRotation 0 give 450.
            mediaClip.rotationNew = mediaClip.video_rotate + (360 - mediaClip.lastRotation);
            Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "pic mediaClip.topleftXLoc=" + mediaClip.topleftXLoc + "mediaClip.topleftYLoc=" + mediaClip.topleftYLoc + "adjustWidth=" + mediaClip.adjustWidth + "adjustHeight=" + mediaClip.adjustHeight + "fxMediaClipEntity.rotationNew = " + mediaClip.rotationNew);
        } else {
            // Videos take the real dimensions for width, height, picWidth and picHeight. Images
            // set only width and height in this method.
            int videoWidth = mediaClip.width = mediaClip.video_w_real;
            int videoHeight = mediaClip.height = mediaClip.video_h_real;
            mediaClip.picWidth = videoWidth;
            mediaClip.picHeight = videoHeight;
            mediaClip.rotationNew = mediaClip.video_rotate + (360 - mediaClip.lastRotation);
            Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "video mediaClip.topleftXLoc=" + mediaClip.topleftXLoc + "mediaClip.topleftYLoc=" + mediaClip.topleftYLoc + "adjustWidth=" + mediaClip.adjustWidth + "adjustHeight=" + mediaClip.adjustHeight + "fxMediaClipEntity.rotationNew = " + mediaClip.rotationNew + "fxMediaClipEntity.video_rotation = " + mediaClip.video_rotate);
        }
        mediaClip.rotation = mediaClip.video_rotate;
        return mediaClip;
    }

    /**
     * Builds FxSoundEntity entries from the U3D sound list, converting milliseconds to seconds and
     * clamping them to the timeline duration, which must already be set. Returns the database's
     * list cleared and refilled, or a new list when the database has none.
     */
    public static final ArrayList<FxSoundEntity> createAudioEntities(EditorView editorView, MediaDatabase mediaDatabase) {
        ArrayList<FxSoundEntity> soundList = mediaDatabase.getFxSounds();
        if (soundList == null) {
            soundList = new ArrayList<>();
        }
        // The synchronized wrapper is backed by the same list, so this clears soundList itself.
        Collections.synchronizedCollection(soundList).clear();
        List<FxU3DSoundEntity> fxU3DSoundList = mediaDatabase.getFxU3DSoundEntities();
        // With no U3D sound list, the cleared list is returned as is.
        if (fxU3DSoundList == null) {
            return soundList;
        }
        float durationSec = mediaDatabase.getDurationSec();
        int size = fxU3DSoundList.size();
        for (int i = 0; i < size; i++) {
            FxU3DSoundEntity u3dSound = fxU3DSoundList.get(i);
            // Entries with an empty or inverted range, or an empty path, are skipped.
            if (u3dSound.startTime < u3dSound.endTime && !TextUtils.isEmpty(u3dSound.path)) {
                int startMs = (int) u3dSound.startTime;
                int endMs = (int) u3dSound.endTime;
                FxSoundEntity fxSoundEntity = new FxSoundEntity();
                if (u3dSound.getUuid() == 1) {
                    u3dSound.setUuid(mediaDatabase.nextClipId());
                }
                fxSoundEntity.uuid = u3dSound.getUuid();
                fxSoundEntity.srcPath = u3dSound.path;
                float startSec = startMs / 1000.0f;
                fxSoundEntity.gVideoStartTime = startSec;
                float endSec = fxSoundEntity.gVideoEndTime = endMs / 1000.0f;
                long duration = u3dSound.duration;
                fxSoundEntity.soundDuration = duration / 1000.0f;
                fxSoundEntity.loop = u3dSound.isLoop;
                long trimStart = u3dSound.startTime;
                fxSoundEntity.trimStartTime = trimStart / 1000.0f;
                long trimEnd = u3dSound.endTime;
                // A trim that spans the whole source duration is stored as trimEndTime 0. Example:
                // duration 10000, start 2000 and end 12000 give 0.
                if (duration == trimEnd - trimStart) {
                    fxSoundEntity.trimEndTime = 0.0f;
                } else {
                    fxSoundEntity.trimEndTime = trimEnd / 1000.0f;
                }
                fxSoundEntity.volume = u3dSound.volume;
                // Entries starting at or after the timeline end are dropped, ends past it are
                // clamped, and what remains under 0.01s is dropped. Example: a 30s timeline with
                // start 29.995s and end 40s clamps to 30s, leaving a 0.005s span, so the entry is
                // dropped.
                if (!(startSec >= durationSec)) {
                    if (endSec > durationSec) {
                        fxSoundEntity.gVideoEndTime = durationSec;
                    }
                    if (!(fxSoundEntity.gVideoEndTime - startSec < 0.01)) {
                        soundList.add(fxSoundEntity);
                    }
                }
            }
        }
        return soundList;
    }

    /**
     * Rescales U3D entities from the view size they were last laid out for to the current one. A
     * zero stored width records the current size, which gives scale 1. Example: stored 1080x1920
     * and a current 540x960 halve the offsets and fxScale. The new size is then stored, so a
     * second call at the same size changes nothing.
     */
    public static final void fitStickersToScreen(EditorView editorView, MediaDatabase mediaDatabase, boolean isInit) {
        ArrayList<FxU3DEntity> fxU3DList = mediaDatabase.getFxU3DEntities();
        // Nothing changes when there are no entities or no display view.
        if (fxU3DList.size() >= 1 && editorView.getDisplayView() != null) {
            int viewWidth = editorView.viewWidth;
            int viewHeight = editorView.viewHeight;
            if (fxU3DList.size() > 0) {
                for (FxU3DEntity entity : fxU3DList) {
                    if (entity.getUuid() == 1) {
                        entity.setUuid(mediaDatabase.nextClipId());
                    }
                    if (entity.fxModifyViewWidth == 0.0f) {
                        entity.fxModifyViewWidth = viewWidth;
                        entity.fxModifyViewHeight = viewHeight;
                    }
                    float widthF = viewWidth;
                    float scaleX = widthF / entity.fxModifyViewWidth;
                    float heightF = viewHeight;
                    float scaleY = heightF / entity.fxModifyViewHeight;
                    float min = Math.min(scaleX, scaleY);
                    entity.offsetX *= scaleX;
                    entity.offsetY *= scaleY;
                    entity.fxScale *= min;
                    entity.fxModifyViewWidth = widthF;
                    entity.fxModifyViewHeight = heightF;
                }
            }
        }
    }

    /**
     * Prepares clips before timing layout: assigns serial ids, runs each clip through
     * initMediaClip with its list index, then resets the TimelineUpdater scale to 1 and refreshes
     * it with the database.
     */
    public static final void initMediaClips(EditorView editorView, MediaDatabase mediaDatabase) {
        if (mediaDatabase.getClips().size() == 0) {
            return;
        }
        ArrayList<MediaClip> clipList = mediaDatabase.getClips();
        int size = clipList.size();
        MediaClip firstClip = clipList.get(0);
        // Clip 0, or clip 1 when clip 0 is an append clip and more clips exist, gets a new default
        // ClipTransform, replacing any transition it had before initMediaClip copies the settings.
        if (firstClip.isAppendClip && size > 1) {
            firstClip = clipList.get(1);
        }
        firstClip.fxTransEntity = new ClipTransform();
        for (int i = 0; i < size; i++) {
            MediaClip mediaClip = clipList.get(i);
            if (mediaClip.getSerialUUID() == 1) {
                mediaClip.setSerialUUID(mediaDatabase.nextClipId());
            }
            initMediaClip(editorView, mediaClip, i);
        }
        TimelineUpdater.getInstance().setScale(1.0f);
        TimelineUpdater.getInstance().refresh(mediaDatabase);
    }

    /**
     * Applies the same view-size rescaling as fitStickersToScreen to the extra U3D entity list.
     */
    public static final void fitOverlaysToScreen(EditorView editorView, MediaDatabase mediaDatabase, boolean isInit) {
        ArrayList<FxU3DEntity> fxU3DListSecond = mediaDatabase.getFxU3DEntitiesExtra();
        if (fxU3DListSecond.size() >= 1 && editorView.getDisplayView() != null) {
            int viewWidth = editorView.viewWidth;
            int viewHeight = editorView.viewHeight;
            if (fxU3DListSecond.size() > 0) {
                for (FxU3DEntity entity : fxU3DListSecond) {
                    if (entity.getUuid() == 1) {
                        entity.setUuid(mediaDatabase.nextClipId());
                    }
                    if (entity.fxModifyViewWidth == 0.0f) {
                        entity.fxModifyViewWidth = viewWidth;
                        entity.fxModifyViewHeight = viewHeight;
                    }
                    float widthF = viewWidth;
                    float scaleX = widthF / entity.fxModifyViewWidth;
                    float heightF = viewHeight;
                    float scaleY = heightF / entity.fxModifyViewHeight;
                    float min = Math.min(scaleX, scaleY);
                    entity.offsetX *= scaleX;
                    entity.offsetY *= scaleY;
                    entity.fxScale *= min;
                    entity.fxModifyViewWidth = widthF;
                    entity.fxModifyViewHeight = heightF;
                }
            }
        }
    }

    /**
     * Builds FxMusicEntity entries from the voice list, with times in seconds and clamped to the
     * timeline duration. When skipEndTime is true, gVideoEndTime is not taken from the entry and
     * keeps the fresh entity's value, which then drives the clamp and length checks.
     */
    public static final ArrayList<FxMusicEntity> buildTextEntities(EditorView editorView, MediaDatabase mediaDatabase, boolean skipEndTime) {
        ArrayList<FxMusicEntity> musicList = mediaDatabase.getMusics();
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        ArrayList<SoundEntity> voiceList = mediaDatabase.getVoiceList();
        musicList.clear();
        int size = voiceList.size();
        for (int i = 0; i < size; i++) {
            SoundEntity soundEntity = voiceList.get(i);
            // Null entries, empty or inverted ranges, and empty paths are skipped.
            if (soundEntity != null && soundEntity.startTime < soundEntity.endTime && !TextUtils.isEmpty(soundEntity.path)) {
                FxMusicEntity fxMusicEntity = new FxMusicEntity();
                if (soundEntity.getEntityId() == 1) {
                    soundEntity.setEntityId(mediaDatabase.nextClipId());
                }
                fxMusicEntity.uuid = soundEntity.getEntityId();
                fxMusicEntity.index = soundEntity.index;
                fxMusicEntity.srcPath = fxMusicEntity.dstPath = soundEntity.path;
                fxMusicEntity.loop = soundEntity.isLoop;
                long trimStart = soundEntity.startTime;
                fxMusicEntity.trimStartTime = trimStart / 1000.0f;
                long duration = soundEntity.duration;
                long trimEnd = soundEntity.endTime;
                // A trim spanning the whole source duration is stored as trimEndTime 0, as in
                // createAudioEntities.
                if (duration == trimEnd - trimStart) {
                    fxMusicEntity.trimEndTime = 0.0f;
                } else {
                    fxMusicEntity.trimEndTime = trimEnd / 1000.0f;
                }
                fxMusicEntity.gVideoStartTime = soundEntity.startTime / 1000.0f;
                if (!skipEndTime) {
                    fxMusicEntity.gVideoEndTime = soundEntity.endTime / 1000.0f;
                }
                fxMusicEntity.volume = soundEntity.volume;
                fxMusicEntity.musicDuration = duration / 1000.0f;
                float durationSec = mediaDatabase.getDurationSec();
                float startSec = fxMusicEntity.gVideoStartTime;
                // Clamping also writes back into the voice entry in milliseconds. Example: a 20s
                // timeline and an end of 25000 give gVideoEndTime 20 and endTime 20000.
                if (!(startSec >= durationSec)) {
                    if (fxMusicEntity.gVideoEndTime > durationSec) {
                        fxMusicEntity.gVideoEndTime = durationSec;
                        soundEntity.endTime = (long) (durationSec * 1000);
                    }
                    if (!(fxMusicEntity.gVideoEndTime - startSec < 0.01)) {
                        musicList.add(fxMusicEntity);
                    }
                }
            }
        }
        return musicList;
    }

    /**
     * Full rebuild entry point. It returns early while an init is already running; otherwise it
     * installs the database as timeline data and rebuilds every derived list on the view's
     * timeline instance.
     */
    public static final void initOperationData(EditorView editorView, MediaDatabase mediaDatabase) {
        Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "Init initOperationData() start");
        if (editorView.isInitDataRunning()) {
            return;
        }
        editorView.setTimelineData(mediaDatabase);
        MediaDatabase timelineDataInstance = editorView.getTimelineDataInstance();
        if (timelineDataInstance != null) {
            // Order matters here. Clips are normalized before timing reads fxDuration and
            // hasEffect, and the music, voice and sound steps clamp against the duration that
            // initTransitionData writes.
            initMediaClips(editorView, timelineDataInstance);
            // Mode 0 makes the effect layout run rather than skip.
            initTransitionData(editorView, timelineDataInstance, 0);
            timelineDataInstance.setSubtitles(buildSubtitleList(editorView, timelineDataInstance));
            timelineDataInstance.setSubtitleOverrides(buildSubtitleStyleList(editorView, timelineDataInstance, true));
            // One overlay list is built per type code, each by buildStickerEntities from the clips
            // that ClipListSelector picks for that type.
            timelineDataInstance.overlayData.setOverlays5(buildStickerEntities(editorView, timelineDataInstance, 5));
            timelineDataInstance.overlayData.setOverlays48(buildStickerEntities(editorView, timelineDataInstance, 48));
            timelineDataInstance.overlayData.setOverlays53(buildStickerEntities(editorView, timelineDataInstance, 53));
            timelineDataInstance.overlayData.setOverlays51(buildStickerEntities(editorView, timelineDataInstance, 51));
            timelineDataInstance.overlayData.setOverlays6(buildStickerEntities(editorView, timelineDataInstance, 6));
            timelineDataInstance.overlayData.setOverlays7(buildStickerEntities(editorView, timelineDataInstance, 7));
            fitStickersToScreen(editorView, timelineDataInstance, true);
            fitOverlaysToScreen(editorView, timelineDataInstance, true);
            timelineDataInstance.setMusics(buildTextEntities(editorView, timelineDataInstance, false));
            // Clamps voice entries that straddle the timeline end; buildTextEntities above has
            // already done so for the entries it kept.
            trimVoiceClips(editorView, timelineDataInstance);
            timelineDataInstance.setSounds(createAudioEntities(editorView, timelineDataInstance));
            // notifyChanged is called once, after every list has been rebuilt.
            timelineDataInstance.notifyChanged();
            RenderSettings.useFbo = false;
            Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "Init initOperationData() end");
        }
    }

    /**
     * Builds render copies of the overlay clips of one type, shifted past the leading cover and
     * append clips and resized to the current view. Returns an empty list when there are no such
     * clips or no display view. The originals change too: their ids, their drag positions, and for
     * type 51 their times.
     */
    public static final ArrayList<OverlayClip> buildStickerEntities(EditorView editorView, MediaDatabase mediaDatabase, int type) {
        ArrayList<OverlayClip> result = new ArrayList<>();
        ArrayList<OverlayClip> selectClipList = ClipListSelector.selectClipList(mediaDatabase, type);
        if (selectClipList.size() == 0) {
            return result;
        }
        if (editorView.getDisplayView() == null) {
            return result;
        }
        int viewWidth = editorView.viewWidth;
        int viewHeight = editorView.viewHeight;
        MediaClip firstClip = mediaDatabase.getClipAt(0);
        // The lead-in offset is a cover clip at index 0 plus an append clip at index 1, or a
        // single append clip at index 0. Example: a 3s cover and a 2s append clip shift an overlay
        // at 1–4s to 6–9s.
        float coverDuration;
        float appendDuration;
        if (firstClip.isAppendCover) {
            coverDuration = firstClip.getDuration() / 1000.0f;
            if (mediaDatabase.getClips().size() > 1) {
                MediaClip secondClip = mediaDatabase.getClipAt(1);
                if (secondClip.isAppendClip) {
                    appendDuration = secondClip.getDuration() / 1000.0f;
                } else {
                    appendDuration = 0.0f;
                }
            } else {
                appendDuration = 0.0f;
            }
        } else if (firstClip.isAppendClip) {
            appendDuration = firstClip.getDuration() / 1000.0f;
            coverDuration = 0.0f;
        } else {
            coverDuration = 0.0f;
            appendDuration = 0.0f;
        }
        for (OverlayClip overlayClip : selectClipList) {
            // An overlay whose id is 1 gets a fresh id.
            if (overlayClip.uuid == 1) {
                overlayClip.setUuid(mediaDatabase.nextClipId());
            }
            // The copy is taken before the type 51 retime, but its times below are read from the
            // original, so they still reflect that retime.
            OverlayClip copy = overlayClip.copy();
            // Type 51 overlays are stretched over the whole total duration, converted from
            // milliseconds to seconds.
            if (type == 51) {
                overlayClip.startSec = 0.0f;
                overlayClip.endSec = mediaDatabase.getTotalDuration() / 1000.0f;
            }
            float offset = coverDuration + appendDuration;
            copy.timelineStart = offset + overlayClip.startSec;
            copy.timelineEnd = offset + overlayClip.endSec;
            copy.startMs = (long) (overlayClip.startSec * 1000);
            copy.endMs = (long) (overlayClip.endSec * 1000);
            float widthF = viewWidth;
            float originalWidth = overlayClip.originalWidth;
            float heightF = viewHeight;
            float originalHeight = overlayClip.originalHeight;
            // Size is kept as a fraction of the layout it was made for, so width 200 of 1000 in a
            // 500-wide view becomes 100.
            float relativeWidth = overlayClip.width / originalWidth;
            float relativeHeight = overlayClip.height / originalHeight;
            float min = Math.min(widthF / originalWidth, heightF / originalHeight);
            copy.width = relativeWidth * widthF;
            copy.height = relativeHeight * heightF;
            copy.originalWidth = widthF;
            copy.originalHeight = heightF;
            // Drag points are scaled in place on the original list, which the copy then shares
            // rather than copies.
            if (min != 1.0f && !overlayClip.moveDragList.isEmpty()) {
                for (FxMoveDragEntity fxMoveDragEntity : overlayClip.moveDragList) {
                    fxMoveDragEntity.posX *= min;
                    fxMoveDragEntity.posY *= min;
                }
            }
            copy.moveDragList = overlayClip.moveDragList;
            result.add(copy);
        }
        return result;
    }

    /**
     * Builds SubtitleEntity entries for texts with effectMode 1. Each text's position is moved
     * into the current view, and the new position and view size are written back to the text, so a
     * repeat call at the same size leaves positions unchanged. Returns the database's list cleared
     * and refilled, or a new one.
     */
    public static final ArrayList<SubtitleEntity> buildSubtitleStyleList(EditorView editorView, MediaDatabase mediaDatabase, boolean resetFadeShow) {
        ArrayList<SubtitleEntity> subtitleStyleList = mediaDatabase.getSubtitleOverrides();
        ArrayList<SubtitleEntity> arrayList = subtitleStyleList == null ? new ArrayList<>() : subtitleStyleList;
        arrayList.clear();
        ArrayList<TextEntity> textList = mediaDatabase.getAllTextEntities();
        if (textList.size() < 1) {
            return arrayList;
        }
        if (editorView.getDisplayView() == null) {
            return arrayList;
        }
        int viewWidth = editorView.viewWidth;
        int viewHeight = editorView.viewHeight;
        float x = editorView.getDisplayView().getX();
        float y = editorView.getDisplayView().getY();
        if (textList.size() > 0) {
            MediaClip firstClip = mediaDatabase.getClipAt(0);
            float coverDuration;
            float appendDuration;
            if (firstClip != null) {
                if (firstClip.isAppendCover) {
                    coverDuration = firstClip.getDuration() / 1000.0f;
                    if (mediaDatabase.getClips().size() > 1) {
                        MediaClip secondClip = mediaDatabase.getClipAt(1);
                        if (secondClip.isAppendClip) {
                            appendDuration = secondClip.getDuration() / 1000.0f;
                        } else {
                            appendDuration = 0.0f;
                        }
                    } else {
                        appendDuration = 0.0f;
                    }
                } else if (firstClip.isAppendClip) {
                    appendDuration = firstClip.getDuration() / 1000.0f;
                    coverDuration = 0.0f;
                } else {
                    coverDuration = 0.0f;
                    appendDuration = 0.0f;
                }
            } else {
                coverDuration = 0.0f;
                appendDuration = 0.0f;
            }
            for (TextEntity textEntity : textList) {
                // Texts with another effectMode, or with an empty or inverted time range, are
                // skipped.
                if (textEntity.effectMode != 1 || textEntity.endTime4 <= textEntity.startTime4) {
                    continue;
                }
                if (resetFadeShow) {
                    textEntity.subtitleIsFadeShow = 0;
                }
                SubtitleEntity subtitleEntity = new SubtitleEntity();
                if (textEntity.getUuid() == 1) {
                    textEntity.setUuid(mediaDatabase.nextClipId());
                }
                subtitleEntity.uuid = textEntity.getUuid();
                subtitleEntity.entityId = textEntity.entityId;
                subtitleEntity.title = textEntity.title;
                int styleIndex = textEntity.styleIndex;
                subtitleEntity.styleId = styleIndex;
                // styleIndex values 1 to 36 are mapped through StyleTable.values; others pass
                // through unchanged.
                if (1 <= styleIndex && styleIndex < 37) {
                    subtitleEntity.styleId = StyleTable.values[styleIndex];
                }
                subtitleEntity.fontType = textEntity.fontType;
                subtitleEntity.scale = 1.0f;
                subtitleEntity.rotation = Math.round(textEntity.rotateRest);
                // A text never laid out before records the current view size and display position,
                // so its scale is 1.
                if (textEntity.textModifyViewWidth == 0.0f) {
                    textEntity.textModifyViewWidth = viewWidth;
                    textEntity.textModifyViewHeight = viewHeight;
                    textEntity.textModifyViewPosX = x;
                    textEntity.textModifyViewPosY = y;
                }
                float widthF = viewWidth;
                float modifyWidth = textEntity.textModifyViewWidth;
                float heightF = viewHeight;
                float modifyHeight = textEntity.textModifyViewHeight;
                // Position is kept as a fraction of the old view, so offsetX 270 in a 1080-wide
                // layout becomes 135 in a 540-wide view. Size and subtitleScale use the smaller
                // axis scale.
                float relativeX = textEntity.offsetX / modifyWidth;
                float relativeY = textEntity.offsetY / modifyHeight;
                float min = Math.min(widthF / modifyWidth, heightF / modifyHeight);
                float posX = subtitleEntity.posX = relativeX * widthF;
                float posY = subtitleEntity.posY = relativeY * heightF;
                subtitleEntity.size = textEntity.size * min;
                textEntity.offsetX = posX;
                textEntity.offsetY = posY;
                textEntity.textModifyViewWidth = widthF;
                textEntity.textModifyViewHeight = heightF;
                if (min != 1.0f && !textEntity.moveDragList.isEmpty()) {
                    for (FxMoveDragEntity fxMoveDragEntity : textEntity.moveDragList) {
                        fxMoveDragEntity.posX *= min;
                        fxMoveDragEntity.posY *= min;
                    }
                }
                // Cover texts keep their own times; other texts are shifted by the cover and
                // append lead-in.
                if (textEntity.isCoverText) {
                    subtitleEntity.startTime = textEntity.startTime4;
                    subtitleEntity.endTime = textEntity.endTime4;
                } else {
                    float offset = coverDuration + appendDuration;
                    subtitleEntity.startTime = textEntity.startTime4 + offset;
                    subtitleEntity.endTime = offset + textEntity.endTime4;
                }
                // Mark texts are stretched over the whole total duration. They also set
                // TrackLimits' maximum track count from subtitleInitGravity.
                if (textEntity.isMarkText) {
                    textEntity.startTime4 = 0.0f;
                    float totalTime = textEntity.endTime4 = mediaDatabase.getTotalDuration() / 1000.0f;
                    subtitleEntity.startTime = textEntity.startTime4;
                    subtitleEntity.endTime = totalTime;
                    TrackLimits.setMaxTrackCount(textEntity.subtitleInitGravity);
                }
                subtitleEntity.moveDragList = textEntity.moveDragList;
                subtitleEntity.effectMode = textEntity.effectMode;
                subtitleEntity.subtitleEditorTime = textEntity.subtitleEditorTime;
                subtitleEntity.subtitleU3dPath = textEntity.subtitleU3dPath;
                subtitleEntity.subtitleTextPath = textEntity.subtitleTextPath;
                subtitleEntity.subtitleIsFadeShow = textEntity.subtitleIsFadeShow;
                subtitleEntity.subtitleScale = textEntity.subtitleScale * min;
                subtitleEntity.textAlpha = textEntity.textAlpha;
                subtitleEntity.textAlign = textEntity.subtitleTextAlign;
                Logger.RenderLog.log(EditorEngine.instance.getCategory(), "SubtitleByStyle", "abc initSubtitleStyleListMult() textEntity.subtitleIsFadeShow:" + subtitleEntity.subtitleIsFadeShow);
                Logger.RenderLog.log(EditorEngine.instance.getCategory(), "SubtitleByStyle", "abc initSubtitleStyleListMult() textEntity.textPosX:" + subtitleEntity.posX + " | " + subtitleEntity.posY);
                // Normalized size prefers the matrix dimensions and falls back to the cell
                // dimensions. It is skipped for a zero view size.
                if (viewWidth != 0 && viewHeight != 0) {
                    if (textEntity.getMatrixHeight() != 0.0f && textEntity.getMatrixWidth() != 0.0f) {
                        textEntity.normalizedWidth = textEntity.getMatrixWidth() / widthF;
                        textEntity.normalizedHeight = textEntity.getMatrixHeight() / heightF;
                    } else {
                        textEntity.normalizedWidth = textEntity.cellWidth / widthF;
                        textEntity.normalizedHeight = textEntity.cellHeight / heightF;
                    }
                }
                float currentWidth = textEntity.textModifyViewWidth;
                if (currentWidth != 0.0f) {
                    float currentHeight = textEntity.textModifyViewHeight;
                    if (currentHeight != 0.0f) {
                        textEntity.normalizedOffsetX = textEntity.offsetX / currentWidth;
                        // The Y offset is flipped to measure from the bottom, so offsetY 300 in a
                        // height of 1000 gives 0.7.
                        textEntity.normalizedOffsetY = (currentHeight - textEntity.offsetY) / currentHeight;
                    }
                }
                subtitleEntity.normalizedWidth = textEntity.normalizedWidth;
                subtitleEntity.normalizedHeight = textEntity.normalizedHeight;
                subtitleEntity.normalizedOffsetX = textEntity.normalizedOffsetX;
                subtitleEntity.normalizedOffsetY = textEntity.normalizedOffsetY;
                subtitleEntity.mirrorType = textEntity.mirrorType;
                subtitleEntity.subtitleIsFadeShow = textEntity.subtitleIsFadeShow;
                subtitleEntity.posY = textEntity.offsetY;
                subtitleEntity.posX = textEntity.offsetX;
                subtitleEntity.outlineWidth = textEntity.outlineWidth;
                arrayList.add(subtitleEntity);
            }
        }
        return arrayList;
    }

    /**
     * Builds SubtitleEntity entries for texts with effectMode 0. Positions are rescaled and
     * written back as in buildSubtitleStyleList, and styling, outline and gradient fields and any
     * FxDynalTextEntity motion settings are copied.
     */
    public static final ArrayList<SubtitleEntity> buildSubtitleList(EditorView editorView, MediaDatabase mediaDatabase) {
        ArrayList<SubtitleEntity> subtitleList = mediaDatabase.getSubtitles();
        ArrayList<SubtitleEntity> arrayList = subtitleList == null ? new ArrayList<>() : subtitleList;
        arrayList.clear();
        ArrayList<TextEntity> textList = mediaDatabase.getAllTextEntities();
        if (textList.size() < 1) {
            return arrayList;
        }
        if (editorView.getDisplayView() == null) {
            return arrayList;
        }
        int viewWidth = editorView.viewWidth;
        int viewHeight = editorView.viewHeight;
        float x = editorView.getDisplayView().getX();
        float y = editorView.getDisplayView().getY();
        if (textList.size() > 0) {
            MediaClip firstClip = mediaDatabase.getClipAt(0);
            float coverDuration;
            float appendDuration;
            if (firstClip != null) {
                if (firstClip.isAppendCover) {
                    coverDuration = firstClip.getDuration() / 1000.0f;
                    if (mediaDatabase.getClips().size() > 1) {
                        MediaClip secondClip = mediaDatabase.getClipAt(1);
                        if (secondClip.isAppendClip) {
                            appendDuration = secondClip.getDuration() / 1000.0f;
                        } else {
                            appendDuration = 0.0f;
                        }
                    } else {
                        appendDuration = 0.0f;
                    }
                } else if (firstClip.isAppendClip) {
                    appendDuration = firstClip.getDuration() / 1000.0f;
                    coverDuration = 0.0f;
                } else {
                    coverDuration = 0.0f;
                    appendDuration = 0.0f;
                }
            } else {
                coverDuration = 0.0f;
                appendDuration = 0.0f;
            }
            for (TextEntity textEntity : textList) {
                // Cover texts are included only while EditorState.isRecording is true.
                if (textEntity.effectMode != 0 || textEntity.endTime4 <= textEntity.startTime4 || !EditorState.isRecording && textEntity.isCoverText) {
                    continue;
                }
                SubtitleEntity subtitleEntity = new SubtitleEntity();
                if (textEntity.getUuid() == 1) {
                    textEntity.setUuid(mediaDatabase.nextClipId());
                }
                subtitleEntity.uuid = textEntity.getUuid();
                subtitleEntity.entityId = textEntity.entityId;
                subtitleEntity.title = textEntity.title;
                // Here styleId comes from the text's color field, mapped through StyleTable.values
                // for values 1 to 36.
                int color = textEntity.color;
                subtitleEntity.styleId = color;
                if (1 <= color && color < 37) {
                    subtitleEntity.styleId = StyleTable.values[color];
                }
                subtitleEntity.fontType = textEntity.fontType;
                subtitleEntity.scale = 1.0f;
                subtitleEntity.rotation = Math.round(textEntity.rotateRest);
                subtitleEntity.subtitleScale = 1.0f;
                if (textEntity.textModifyViewWidth == 0.0f) {
                    textEntity.textModifyViewWidth = viewWidth;
                    textEntity.textModifyViewHeight = viewHeight;
                    textEntity.textModifyViewPosX = x;
                    textEntity.textModifyViewPosY = y;
                }
                float widthF = viewWidth;
                float modifyWidth = textEntity.textModifyViewWidth;
                float scaleX = widthF / modifyWidth;
                float heightF = viewHeight;
                float modifyHeight = textEntity.textModifyViewHeight;
                float scaleY = heightF / modifyHeight;
                float relativeX = textEntity.offsetX / modifyWidth;
                float relativeY = textEntity.offsetY / modifyHeight;
                float min = Math.min(scaleX, scaleY);
                float posX = subtitleEntity.posX = relativeX * widthF;
                float posY = subtitleEntity.posY = relativeY * heightF;
                subtitleEntity.size = textEntity.size * min;
                textEntity.offsetX = posX;
                textEntity.offsetY = posY;
                textEntity.textModifyViewWidth = widthF;
                textEntity.textModifyViewHeight = heightF;
                // A new FxDynalTextEntity is built on each call. Its startFrame is scaled by the X
                // scale and its endFrame by the Y scale, both truncated to int.
                FxDynalTextEntity fxDynalTextEntity = textEntity.fxDynalTextEntity;
                if (fxDynalTextEntity != null) {
                    FxDynalTextEntity dynalText = new FxDynalTextEntity();
                    subtitleEntity.dynalText = dynalText;
                    dynalText.startFrame = (int) (fxDynalTextEntity.startFrame * scaleX);
                    dynalText.endFrame = (int) (fxDynalTextEntity.endFrame * scaleY);
                    dynalText.moveDirection = fxDynalTextEntity.moveDirection;
                    dynalText.moveSpeed = fxDynalTextEntity.moveSpeed;
                    dynalText.isLoop = fxDynalTextEntity.isLoop;
                }
                if (min != 1.0f && !textEntity.moveDragList.isEmpty()) {
                    for (FxMoveDragEntity fxMoveDragEntity : textEntity.moveDragList) {
                        fxMoveDragEntity.posX *= min;
                        fxMoveDragEntity.posY *= min;
                    }
                }
                if (textEntity.isCoverText) {
                    subtitleEntity.startTime = textEntity.startTime4;
                    subtitleEntity.endTime = textEntity.endTime4;
                } else {
                    float offset = coverDuration + appendDuration;
                    subtitleEntity.startTime = textEntity.startTime4 + offset;
                    subtitleEntity.endTime = offset + textEntity.endTime4;
                }
                subtitleEntity.moveDragList = textEntity.moveDragList;
                subtitleEntity.effectMode = textEntity.effectMode;
                subtitleEntity.isBold = textEntity.isBold;
                subtitleEntity.isShadow = textEntity.isShadow;
                subtitleEntity.isSkew = textEntity.isSkew;
                subtitleEntity.mirrorType = textEntity.mirrorType;
                subtitleEntity.outlineWidth = textEntity.outlineWidth;
                subtitleEntity.outlineColor = textEntity.outlineColor;
                subtitleEntity.textAlpha = textEntity.textAlpha;
                subtitleEntity.textAlign = textEntity.subtitleTextAlign;
                subtitleEntity.startColor = textEntity.startColor;
                subtitleEntity.endColor = textEntity.endColor;
                subtitleEntity.direction = textEntity.direction;
                subtitleEntity.outlineStartColor = textEntity.outlineStartColor;
                subtitleEntity.outlineEndColor = textEntity.outlineEndColor;
                subtitleEntity.outlineDirection = textEntity.outlineDirection;
                subtitleEntity.spacing = textEntity.spacing;
                arrayList.add(subtitleEntity);
            }
        }
        return arrayList;
    }

    /**
     * Clamps voice entries that start before the timeline end and finish after it. Example: a 20s
     * timeline is 20000ms, so an entry at 15000–25000 is cut to end at 20000, while one starting
     * at 21000 is untouched.
     */
    public static final void trimVoiceClips(EditorView editorView, MediaDatabase mediaDatabase) {
        ArrayList<SoundEntity> voiceList = mediaDatabase.getVoiceList();
        int size = voiceList.size();
        for (int i = 0; i < size; i++) {
            SoundEntity soundEntity = voiceList.get(i);
            if (soundEntity.startTime < soundEntity.endTime && !TextUtils.isEmpty(soundEntity.path)) {
                if (soundEntity.getEntityId() == 1) {
                    soundEntity.setEntityId(mediaDatabase.nextClipId());
                }
                long durationMs = (long) (mediaDatabase.getDurationSec() * 1000);
                if (soundEntity.startTime < durationMs && soundEntity.endTime > durationMs) {
                    soundEntity.endTime = durationMs;
                }
            }
        }
    }

    /**
     * Full reload. It marks clip indexes 0 to size-1 for reload, which is 0 to -1 for an empty
     * list, rebuilds the timeline data, then resets the media list with refresh on and type 0.
     */
    public static final void initDataAndRefresh(EditorView editorView, MediaDatabase mediaDatabase) {
        editorView.setRecordOnly(false);
        editorView.setReloadRange(0, mediaDatabase.getClips().size() - 1);
        initOperationData(editorView, mediaDatabase);
        resetData(editorView, true, 0);
    }

    /**
     * Goes through resetDataWithThread with isThread false, then resetDataFull with force false,
     * ending in editorView.resetMediaList. The two log lines written along the way are identical.
     */
    public static final void resetData(EditorView editorView, boolean refresh, int type) {
        resetDataWithThread(editorView, refresh, type, false);
    }

    public static final void resetDataWithThread(EditorView editorView, boolean refresh, int type, boolean isThread) {
        Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "Init resetData refresh:" + refresh + " type:" + type + " isThread:" + isThread);
        resetDataFull(editorView, refresh, type, isThread, false);
    }

    public static final void resetDataFull(EditorView editorView, boolean refresh, int type, boolean isThread, boolean force) {
        Logger.RenderLog.log(EditorEngine.instance.getCategory(), editorView.tag, "Init resetData refresh:" + refresh + " type:" + type + " isThread:" + isThread);
        editorView.resetMediaList(refresh, type, isThread, force);
    }
}
