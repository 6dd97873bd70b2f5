/*
 * Holds one editing project: a Timeline2 with the clips and overlay tracks, plus project-level
 * lists, flags and counters. addClip sends a path through ClipFactory, gives the clip an id from
 * clipIdCounter, and renumbers the clip indices. Total duration is durationSec when it is set, and
 * otherwise is computed from the clips and their transitions; getEffectiveDuration can replace it
 * with a fixed duration depending on EditorEngine state. checkRenderSettings rewrites the static
 * RenderSettings flags based on loadState. deepCopy round-trips the whole object through Java
 * serialization, so every object it can reach must be Serializable.
 */
package app.media2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.editor.EditorEngine;

import app.effect.MediaType;
import app.effect.RenderSettings;

import app.fx.ClipTransform;
import app.fx.EffectEntity;
import app.fx.FxFilterEntity;
import app.fx.FxMusicEntity;
import app.fx.FxProjectSettings;
import app.fx.FxSoundEntity;
import app.fx.FxU3DEntity;
import app.fx.FxU3DSoundEntity;
import app.fx.MosaicParameter;
import app.fx.OverlayClip;
import app.fx.SoundEntity;
import app.fx.SubtitleEntity;
import app.fx.TextEntity;

import mediainfo.MediaInfo;

import log.Logger;

public final class MediaDatabase implements Serializable {

    // ── 视频轨道 + 子列表 ─────────────────────────────────────
    public final Timeline2 timeline = new Timeline2();

    /**
     * These lists start as null and are only set by their setters, so their getters return null
     * until then.
     */
    public ArrayList<EffectEntity> effects;
    public ArrayList<SubtitleEntity> subtitles;
    public ArrayList<SubtitleEntity> subtitleOverrides;
    public ArrayList<FxMusicEntity> musics;
    public ArrayList<FxSoundEntity> fxSounds;
    public FxProjectSettings projectSettings;

    public final String name = "MediaDatabase";
    /**
     * nextClipId post-increments this field, so the first id handed out is 100000.
     */
    public int clipIdCounter = 100000;
    public boolean isEditable = true;
    public int selectedIndex = -1;
    public int currentIndex  = -1;
    public boolean isSaved = true;
    public String projectPath = "";
    /**
     * checkRenderSettings moves this from -1 to 0 on its first call.
     */
    public int loadState = -1;

    public final HashMap<String, MediaClip> clipsByPath = new HashMap<>();

    /**
     * Measured in seconds; any positive value replaces the computed total in getTotalDuration.
     */
    public float durationSec;
    public int mode;
    public int fixedDuration;

    public boolean isFirstLoad;
    public boolean isEmptyProject;

    public final int firstIndex = -1;
    public final int lastIndex  = -1;

    // Getters / setters
    public void setMediaInfo(MediaInfo mi) { this.mediaInfo = mi; }
    public MediaInfo getMediaInfo() { return mediaInfo; }
    public MediaInfo mediaInfo;
    public int exportState;
    public int translationType;
    /** The frame ratio chosen (1..7), -1 while unset; videoMode is the clips' orientation, -1 while unset. */
    public int aspectMode = -1;
    public int videoMode = -1;
    public boolean lockRatio;
    public int playTime;
    public OverlayData overlayData = new OverlayData();
    public ArrayList<SoundEntity> voices = new ArrayList<>();
    public ArrayList<OverlayClip> subtitleClips = new ArrayList<>();
    public ArrayList<OverlayClip> audioClips = new ArrayList<>();

    public ArrayList<SoundEntity> getVoiceList() { return voices; }

    public ArrayList<OverlayClip> getSubtitleClips() { return subtitleClips; }

    public ArrayList<OverlayClip> getAudioClips() { return audioClips; }

    public void setMusics(ArrayList<FxMusicEntity> musics) { this.musics = musics; }

    /** Width of the first clip as shown. */
    public int getSourceWidth() {
        // An empty timeline makes getClipAt return null, so the width is reported as 0.
        MediaClip first = getClipAt(0);
        return first == null ? 0 : first.video_w;
    }

    /** Without a locked ratio, the next sizing derives the ratio from the clips again. */
    public void refreshSizes() { aspectMode = -1; }

    /** The project differs from what was last saved. */
    public void notifyChanged() { isSaved = false; }
    public boolean hwEncodeFailed;


    // ── 关键方法 ──────────────────────────────────────────────

    public int getTotalDuration() {
        // For example, durationSec 12.5 gives 12500 ms; zero or a negative value falls back to the
        // computed duration including transitions, cast from long to int.
        return durationSec <= 0f
            ? (int) computeDuration(true)
            : (int)(durationSec * 1000);
    }

    /** 固定时长模式下返回 fixedDuration，否则返回总时长。 */
    public int getEffectiveDuration() {
        EditorEngine engine = EditorEngine.instance;
        // All three conditions must hold: the engine is in fixed-duration mode, fixedDuration is
        // positive, and the engine reports fixed duration as available.
        if (engine.isFixedDurationMode() && fixedDuration > 0 && engine.isFixedDurationAvailable()) {
            return fixedDuration;
        }
        return getTotalDuration();
    }

    /** 计算总时长；includeTransitions 为 true 时按转场调整：图片加上转场时长，视频减去转场时长。
     *  拼贴素材不计入累加，取其中最短的时长。
     */
    public long computeDuration(boolean includeTransitions) {
        // Returning early on an empty list also guards the get(0) and get(size - 1) calls below.
        if (timeline.getClips().size() == 0) return 0L;

        boolean hasAppendAtStart = timeline.getClips().get(0).isAppendClip;
        boolean hasAppendAtEnd   = timeline.getClips().get(timeline.getClips().size() - 1).isAppendClip;

        long total = 0L;
        int idx = -1;

        for (MediaClip clip : timeline.getClips()) {
            // A collage clip does not add to the total. The running total becomes its duration if
            // the total is still 0, and otherwise the smaller of the two, so the result depends on
            // clip order. For example, collage clips of 5000 and 3000 ms alone give 3000.
            if (clip.isVideoCollageClip) {
                long clipDuration = (clip.getStartTime() == 0 && clip.getEndTime() == 0)
                        ? clip.getDuration()
                        : clip.getEndTime() - clip.getStartTime();
                total = total == 0L ? clipDuration : Math.min(total, clipDuration);
                continue;
            }
            // idx counts only non-collage clips, starting from 0, but the trailing check below
            // compares it with the full list size.
            idx++;

            if (clip.mediaClipType == MediaType.Image) {
                total += clip.getDuration();
                // The leading check is true for any clip after the first counted one, or after the
                // second one when the list starts with an append clip. For example, without a
                // leading append clip, idx 0 fails and idx 1 passes.
                boolean hasLeadingGap  = (!hasAppendAtStart && idx > 0)
                                       || (hasAppendAtStart && idx > 1);
                // The trailing check is always true when the last clip is not an append clip.
                boolean hasTrailingGap = (hasAppendAtEnd && idx < timeline.getClips().size() - 1)
                                       || !hasAppendAtEnd;
                if (includeTransitions && hasLeadingGap && hasTrailingGap) {
                    ClipTransform t = clip.fxTransEntity;
                    // An image transition counts when its id is above -1 or it has a path; its
                    // duration in seconds is added in milliseconds, so 0.5 adds 500.
                    if ((t != null ? t.id : -1) > -1
                            || (t != null ? t.path : null) != null) {
                        total += (int)(t.duration * 1000);
                    }
                }
                continue;
            }

            // Video clip
            long clipDuration = (clip.getStartTime() == 0 && clip.getEndTime() == 0)
                    ? clip.getDuration()
                    : clip.getEndTime() - clip.getStartTime();
            total += clipDuration;
            // Video transitions are subtracted only when RenderSettings.hasVideo is true, and the
            // id test here is above 0. For example, a 10000 ms clip with a 1.0 s transition
            // contributes 9000.
            if (includeTransitions && RenderSettings.hasVideo) {
                ClipTransform t = clip.fxTransEntity;
                if (t != null && t.id > 0 || (t != null ? t.path : null) != null) {
                    total -= (int)(t.duration * 1000);
                }
            }
        }
        return total;
    }

    /** Snapshot of the TEXT timeline. During trim, collects the text entities of every clip. */
    public ArrayList<TextEntity> getAllTextEntities() {
        // While trimming, a new list is built from each clip's effect list; otherwise the
        // timeline's own live list is returned.
        if (EditorEngine.instance.isTrimFlag()) {
            ArrayList<TextEntity> result = new ArrayList<>();
            for (MediaClip clip : getClips()) {
                result.addAll(clip.getEffectList());
            }
            return result;
        }
        return timeline.getTextEntities();
    }

    // ── 时间线代理 ────────────────────────────────────────────
    public ArrayList<OverlayClip> getEffectClips() { return timeline.getEffectClips(); }
    public ArrayList<SoundEntity> getMusicSounds() { return timeline.getMusicSounds(); }
    public ArrayList<OverlayClip> getPipClips() { return timeline.getPipClips(); }

    // ── 其他辅助方法 ──────────────────────────────────────────

    public void checkRenderSettings() {
        // Both copies are taken before lowMemory and slowMode are changed below, so they keep the
        // values from before this call.
        RenderSettings.recording = RenderSettings.lowMemory;
        RenderSettings.hwDecodeEnabled = RenderSettings.slowMode;

        isFirstLoad = false;
        isEmptyProject = false;
        // The first call only moves loadState from -1 to 0. Every call made while it is 0 sets
        // both flags, because loadState is not advanced again here; any other value sets neither
        // flag.
        if (loadState == -1) {
            loadState = 0;
        } else if (loadState == 0) {
            isFirstLoad = true;
            isEmptyProject = true;
        }
        if (isFirstLoad) {
            RenderSettings.slowMode = false;
        }

        if (!isEmptyProject) {
            // 如果没有任何素材达到 176x144，关闭低内存/慢速模式
            boolean hasLargeClip = false;
            for (MediaClip clip : getClips()) {
                // This evaluates to a longer side of at least 176 and a shorter side of at least
                // 144. With no clips, no clip qualifies, so both lowMemory and slowMode are
                // cleared.
                if (clip.getMaxVideoSize() >= Math.max(176, 144)
                        && clip.getMinVideoSize() >= Math.min(176, 144)) {
                    hasLargeClip = true;
                    break;
                }
            }
            if (!hasLargeClip) {
                RenderSettings.lowMemory = false;
                RenderSettings.slowMode = false;
            }
            return;
        }
        // Reached only for an empty project, where only lowMemory is cleared.
        RenderSettings.lowMemory = false;
    }

    // ── Getters / Setters ───────────────────────────────────────────────────────

    public void setSounds(ArrayList<FxSoundEntity> fxSounds) { this.fxSounds = fxSounds; }

    public void setDurationSec(float durationSec) { this.durationSec = durationSec; }

    public void setMusicsBackup(ArrayList<FxMusicEntity> musicsBackup) { this.musicsBackup = musicsBackup; }

    public void setSubtitleOverrides(ArrayList<SubtitleEntity> subtitleOverrides) {
        this.subtitleOverrides = subtitleOverrides;
    }

    public void setSubtitles(ArrayList<SubtitleEntity> subtitles) { this.subtitles = subtitles; }

    public void setEffects(ArrayList<EffectEntity> effects) { this.effects = effects; }

    public void refreshClipIndices() {
        try {
            int idx = 0;
            for (MediaClip clip : timeline.getClips()) {
                // Append clips are skipped and keep their previous index, so numbering runs over
                // the remaining clips in list order. If an exception occurs, it is printed and the
                // numbering may be left partly updated.
                if (clip.isAppendClip) continue;
                clip.index = idx++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int addClip(String path) {
        // The 60-clip limit returns code 4, apart from ClipFactory's codes 1 and 2; 0 means the
        // clip was added.
        if (timeline.getClips().size() >= 60) return 4;

        MediaClip clip = ClipFactory.createClip(path);
        if (clip.errCode != 0) return clip.errCode;

        // The serial UUID and id both get the same counter value.
        clip.setSerialUUID(nextClipId());
        clip.id = clip.getSerialUUID();
        timeline.getClips().add(clip);
        refreshClipIndices();
        return 0;
    }

    public MediaDatabase deepCopy() {
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "FxMediaDatabase", "deepCopy begin");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Serializes this object and everything it references. Any reachable object that is
            // not Serializable throws, and the method then returns null.
            oos.writeObject(this);
            Object copy = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray())).readObject();
            if (copy != null) {
                // The end message is logged only when a copy was produced.
                Logger.RenderLog.log(EditorEngine.instance.getTag(), "FxMediaDatabase", "deepCopy end");
                return (MediaDatabase) copy;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // convenience getters
    public ArrayList<FxMusicEntity> getMusics() { return musics; }

    public MediaClip getClipAt(int index) {
        // An out-of-range index, negative or past the end, gives null instead of throwing.
        if (index < timeline.getClips().size() && index >= 0) return timeline.getClips().get(index);
        return null;
    }

    public final ArrayList<MediaClip> getClips() { return this.timeline.getClips(); }
    public final ArrayList<OverlayClip> getOverlayClips() { return this.timeline.getOverlayClips(); }

    public ArrayList<FxSoundEntity> getFxSounds() { return fxSounds; }

    public ArrayList<FxFilterEntity> getFilters() { return timeline.getFilters(); }

    /** 汇总所有 U3D 特效中的音效；没有 U3D 特效时返回 null。 */
    public List<FxU3DSoundEntity> getFxU3DSoundEntities() {
        // Returns null when there are no U3D entities, but an empty list when entities exist and
        // none of them has sounds.
        if (timeline.getFxU3DEntities().size() > 0) {
            ArrayList<FxU3DSoundEntity> result = new ArrayList<>();
            for (FxU3DEntity entity : timeline.getFxU3DEntities()) {
                if (!entity.u3dFxSoundArr.isEmpty()) {
                    result.addAll(entity.u3dFxSoundArr);
                }
            }
            return result;
        }
        return null;
    }

    public ArrayList<EffectEntity> getEffects() { return effects; }

    public FxProjectSettings getProjectSettings() { return projectSettings; }

    public ArrayList<FxU3DEntity> getFxU3DEntities() { return timeline.getFxU3DEntities(); }

    public ArrayList<OverlayClip> getTextOverlays() { return timeline.getTextOverlays(); }

    public ArrayList<OverlayClip> getTransitionClips() { return timeline.getTransitionClips(); }

    public float getDurationSec() { return durationSec; }

    public ArrayList<FxU3DEntity> getFxU3DEntitiesExtra() { return timeline.getFxU3DEntitiesExtra(); }

    public ArrayList<MosaicParameter> getMosaicParameters() { return timeline.getMosaicParameters(); }

    public ArrayList<FxMusicEntity> getMusicsBackup() { return musicsBackup; }

    public int nextClipId() { return clipIdCounter++; }

    public ArrayList<SoundEntity> getSounds() { return timeline.getSounds(); }

    public ArrayList<OverlayClip> getStickerClips() { return timeline.getStickerClips(); }

    public ArrayList<SubtitleEntity> getSubtitleOverrides() { return subtitleOverrides; }

    public ArrayList<SubtitleEntity> getSubtitles() { return subtitles; }

    /**
     * Always returns null.
     */
    public ArrayList<OverlayClip> getExtraClips() { return null; }

    public ArrayList<FxMusicEntity> musicsBackup;
    public boolean isLocked;
}
