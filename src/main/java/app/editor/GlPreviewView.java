/*
 * Builds and drives the render graph for one project. resetMediaList rebuilds the engine sources
 * and the render timeline from timelineData. On each frame, onBeginFrame gives every clip node the
 * engine's texture for that time, and onEndFrame reports export progress. An export begins in
 * startExport, which needs exportSettings first. It ends in onComplete, onError or
 * onHwEncodeError; each clears renderParams.exporting and tells exportListener.
 */
package app.editor;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import app.effect.EffectBase;
import app.effect.EffectFactory;
import app.effect.FrameRenderer;
import app.effect.FxNode;
import app.effect.FxRenderer;
import app.effect.RenderParams;
import app.effect.RenderProcess;
import app.effect.Timeline2;
import app.filter.ColorAdjustFilter;
import app.filter.PassThroughEffect;
import app.fx.EffectEntity;
import app.fx.SubtitleEntity;
import app.media2.MediaClip;
import app.media2.MediaDatabase;
import hl.productor.aveditor.TimelineEditor;
import hl.productor.aveditor.TimelineExporter;
import video.TimelineCenter;
import video.TimelinePreview;

/**
 * Hosts the render engine for one project: the engine timeline (TimelineCenter), the frame
 * compositor (FxRenderer over a render Timeline2), the preview player and, once export settings
 * are given, the exporter, whose outcome goes to the ExportListener.
 */
public class GlPreviewView extends EditorView implements RenderProcess, TimelineEditor.EditorListener,
        TimelineExporter.ExportListener {
    public final Context context;
    /**
     * Null marks a preview view. An export view needs a listener, because onComplete and onError
     * call it directly.
     */
    public final ExportListener exportListener;
    /**
     * Holds one decoded source per clip; resetMediaList refills it and releaseView stops it.
     */
    public final TimelineCenter center = new TimelineCenter();
    public final FxRenderer renderer = new FxRenderer();
    /**
     * Holds the nodes the compositor draws, in the order added: clips, then transitions, then
     * subtitles, all timed in seconds.
     */
    public final Timeline2 renderTimeline = new Timeline2();
    public final TimelinePreview preview;
    public final RenderParams renderParams = new RenderParams();
    /**
     * Entry i is the input texture of clip i's node; transitions pick entries by fxIndex - 1, and
     * onBeginFrame fills them by the same index.
     */
    public final ArrayList<FrameRenderer> clipTextures = new ArrayList<>();
    public MainThreadMediaListener gpuFilterHolder;
    public TimelineExporter.TimelineExportSettings exportSettings;
    /**
     * Null until startExport runs; the stop and abort calls check it first.
     */
    public video.ExportTask exporter;
    /**
     * When hardEncodeDisabled is true, startExport turns hwencoder off in the export settings.
     */
    public boolean hardDecodeDisabled, hardEncodeDisabled;
    public long durationMs, positionMs;

    public GlPreviewView(Context context, int width, int height, ExportListener exportListener) {
        this.context = context;
        this.exportListener = exportListener;
        tag = "GlPreviewView";
        // Also sets the static output size shared by every EditorView, so the newest view decides
        // it.
        viewWidth = outputWidth = width;
        viewHeight = outputHeight = height;
        // The compositor draws renderTimeline and calls onBeginFrame and onEndFrame on this view
        // around each frame.
        renderer.setTimeline(renderTimeline);
        renderer.setRenderProcess(this);
        preview = new TimelinePreview(center);
        preview.setFrameRenderer(renderer);
        preview.setListener(this);
        GLSurfaceView surface = new GLSurfaceView(context);
        // Asks for an OpenGL ES 3 context; GLSurfaceView needs this before setRenderer.
        surface.setEGLContextClientVersion(3);
        // Only a preview shows its frames on the screen; an export renders through the exporter.
        if (exportListener == null) surface.setRenderer(preview);
        displayView = surface;
    }

    public void setExportSettings(TimelineExporter.TimelineExportSettings settings) {
        exportSettings = settings;
    }

    public void setExportType(int frameRate) {
        if (exportSettings != null) exportSettings.framerate = frameRate;
    }

    public void setHardDecodeDisabled(boolean disabled) {
        hardDecodeDisabled = disabled;
    }

    public void setHardEncodeDisabled(boolean disabled) {
        hardEncodeDisabled = disabled;
    }

    /**
     * Puts every clip on the engine's main track at the times FxTimelineKt laid out, with one
     * render node per clip fed by that clip's decoded texture, its filter and colour adjustment
     * chained after it, a transition node where the layout put each transition, and the subtitles
     * drawn over the frame; with export settings, a refresh starts the export.
     */
    @Override
    public void resetMediaList(boolean refresh, int type, boolean isThread, boolean force) {
        MediaDatabase db = timelineData;
        // Without project data the call returns before anything is cleared, leaving the old graph
        // in place.
        if (db == null) return;
        // Raised for the whole rebuild, so isInitDataRunning shows that the graph is being
        // replaced.
        initDataRunning = true;
        center.refreshSources();
        // Both lists are emptied together, because clipTextures index i must belong to clip i of
        // this pass.
        renderTimeline.nodes.clear();
        clipTextures.clear();
        ArrayList<MediaClip> clips = db.getClips();
        for (MediaClip clip : clips) {
            center.addVideoSource(clip);
            // The clip's two millisecond values become the node's times in seconds, e.g. 2500
            // gives 2.5.
            FxNode node = new FxNode(new PassThroughEffect(), clip.getDurationMillis() / 1000f, clip.getDurationTmpMillis() / 1000f);
            FrameRenderer input = new FrameRenderer();
            // Input slot 0 reads the texture that onBeginFrame writes for this clip.
            node.setInputTexture(0, input);
            clipTextures.add(input);
            if (clip.hasFilterEffect) {
                EffectBase filter = EffectFactory.createFilter(clip.filterEffectID);
                // An unknown filter id yields null, and the clip stays unfiltered.
                if (filter != null) node.addChainNode(0, filter);
            }
            // An all-zero clip gets no adjustment node.
            if (hasAdjustment(clip)) node.addChainNode(0, adjustment(clip));
            renderTimeline.addNode(node);
        }
        // Each transition draws where the project's layout put it, from the frames of the clip
        // before it (startAnim) and after it (endAnim); clip entries have no endAnim.
        for (EffectEntity effect : db.getEffects() == null ? new ArrayList<EffectEntity>() : db.getEffects()) {
            // Skips entries without endAnim, unknown transition ids, and spans whose start is not
            // before their end.
            EffectBase transition = effect.endAnim == null ? null : EffectFactory.createTransition(effect.effectId);
            if (transition == null || effect.startTime >= effect.endTime) continue;
            FxNode node = new FxNode(transition, effect.startTime, effect.endTime);
            // fxIndex counts from 1: fxIndex 1 reads clipTextures[0], and an index past the clip
            // count throws IndexOutOfBoundsException.
            node.setInputTexture(0, clipTextures.get(effect.startAnim.fxIndex - 1));
            node.setInputTexture(1, clipTextures.get(effect.endAnim.fxIndex - 1));
            renderTimeline.addNode(node);
        }
        // Each subtitle draws over the frame during its time.
        center.getRenderer().moveToIdle(50);
        if (db.getSubtitles() != null) {
            for (SubtitleEntity subtitle : db.getSubtitles()) {
                // The engine renderer makes a text surface for the subtitle's span, and this view
                // becomes its listener.
                EffectBase text = center.getRenderer().getPrimarySurface(subtitle.startTime, subtitle.endTime);
                text.setListener(this);
                applySubtitle(text, subtitle);
                FxNode node = new FxNode(text, subtitle.startTime, subtitle.endTime);
                node.setNodeType(50);
                renderTimeline.addNode(node);
            }
        }
        center.release();
        center.applyClipSettings(db);
        renderTimeline.startTime = 0f;
        // The render span runs from 0 to the project total in seconds, e.g. 30000 becomes 30.0.
        renderTimeline.endTime = db.getTotalDuration() / 1000f;
        initDataRunning = false;
        // An export starts only on a refresh, with settings given and recordOnly false; otherwise
        // only the graph is rebuilt.
        if (refresh && exportSettings != null && !recordOnly) startExport();
    }

    static boolean hasAdjustment(MediaClip c) {
        return c.contrastAdjustVal != 0 || c.luminanceAdjustVal != 0 || c.saturationAdjustVal != 0 || c.sharpnessAdjustVal != 0
                || c.hueAdjustVal != 0 || c.temperatureAdjustVal != 0 || c.highLightAdjustVal != 0 || c.shadowAdjustVal != 0
                || c.vignetteAdjustVal != 0;
    }

    /**
     * Each value goes in as its decimal string under the field's own name, e.g. 12 becomes "12".
     */
    static ColorAdjustFilter adjustment(MediaClip c) {
        ColorAdjustFilter filter = new ColorAdjustFilter();
        filter.setStringParam("contrastAdjustVal", String.valueOf(c.contrastAdjustVal));
        filter.setStringParam("luminanceAdjustVal", String.valueOf(c.luminanceAdjustVal));
        filter.setStringParam("saturationAdjustVal", String.valueOf(c.saturationAdjustVal));
        filter.setStringParam("sharpnessAdjustVal", String.valueOf(c.sharpnessAdjustVal));
        filter.setStringParam("hueAdjustVal", String.valueOf(c.hueAdjustVal));
        filter.setStringParam("temperatureAdjustVal", String.valueOf(c.temperatureAdjustVal));
        filter.setStringParam("highLightAdjustVal", String.valueOf(c.highLightAdjustVal));
        filter.setStringParam("shadowAdjustVal", String.valueOf(c.shadowAdjustVal));
        filter.setStringParam("vignetteAdjustVal", String.valueOf(c.vignetteAdjustVal));
        return filter;
    }

    /**
     * Copies the subtitle's text, position, size and style onto the effect as string parameters.
     */
    static void applySubtitle(EffectBase text, SubtitleEntity s) {
        text.setStringParam("title", s.title);
        text.setStringParam("rotation", String.valueOf(s.rotation));
        text.setStringParam("textPosX", String.valueOf(s.posX));
        text.setStringParam("textPosY", String.valueOf(s.posY));
        text.setStringParam("textFontSize", String.valueOf(s.size));
        // A null font type skips this parameter, leaving the effect's font as it was.
        if (s.fontType != null) text.setStringParam("textFontType", s.fontType);
        text.setStringParam("isFadeShow", String.valueOf(s.subtitleIsFadeShow));
        text.setStringParam("isBold", String.valueOf(s.isBold));
        text.setStringParam("isShadow", String.valueOf(s.isShadow));
        text.setStringParam("isSkew", String.valueOf(s.isSkew));
        text.setStringParam("textAlpha", String.valueOf(s.textAlpha));
        text.setStringParam("mirrorType", String.valueOf(s.mirrorType));
        text.setStringParam("textAlign", String.valueOf(s.textAlign));
        text.setStringParam("outline_width", String.valueOf(s.outlineWidth));
        text.setStringParam("outline_color", String.valueOf(s.outlineColor));
        text.setStringParam("startColor", String.valueOf(s.startColor));
        text.setStringParam("endColor", String.valueOf(s.endColor));
        text.setStringParam("direction", String.valueOf(s.direction));
        text.setStringParam("spacing", String.valueOf(s.spacing));
    }

    /**
     * Needs exportSettings set beforehand. Each call builds a new ExportTask on the engine
     * timeline that encodes the compositor's frames and reports back to this view.
     */
    public void startExport() {
        exporter = new video.ExportTask(center);
        exporter.setEncoder(renderer);
        exporter.setListener(this);
        // Hardware encoding stays on unless setHardEncodeDisabled(true) was called first.
        exportSettings.hwencoder = !hardEncodeDisabled;
        renderParams.exporting = true;
        renderParams.cancelled = false;
        exporter.start(exportSettings);
    }

    public void releaseView() {
        preview.stop();
        if (exporter != null) exporter.stop();
        center.stop();
    }

    public void cancelRecording() {
        // Only raises the flag; onError then holds back onFinish.
        renderParams.cancelled = true;
    }

    public void abortEncoding(boolean notify) {
        if (exporter != null) exporter.abort();
        // exporting is cleared even when no exporter was made.
        renderParams.exporting = false;
    }

    public void stopRecording() {
        if (exporter != null) exporter.stop();
    }

    @Override
    public RenderParams getRenderParams() {
        return renderParams;
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /** Each clip node takes the texture the engine decoded for that clip at this frame. */
    @Override
    public void onBeginFrame(RenderParams params) {
        // Fetches texture i by index at the frame's time in microseconds, sized to the current
        // view; this lines up only while clip order matches the engine's source order.
        long ptsUs = params.parameter.getCurrentPtsUs();
        for (int i = 0; i < clipTextures.size(); i++) {
            clipTextures.get(i).setTextureSize(params.parameter.getTextureId(i, ptsUs), viewWidth, viewHeight);
        }
    }

    @Override
    public void onEndFrame(RenderParams params) {
        // Progress goes out only during an export, and only when the exporter says a report is
        // due.
        if (exporter != null && params.exporting && exporter.shouldReportProgress()) {
            exportListener.onProgress(exporter.getProgress());
        }
    }

    @Override
    public void onSeek(long durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public void onProgress(long durationMs, long playPts) {
        this.durationMs = durationMs;
        positionMs = playPts;
    }

    @Override
    public void onEnd() {
        if (gpuFilterHolder != null) gpuFilterHolder.onFinish();
    }

    @Override
    public void onComplete() {
        // Sends 100 before onSuccess so a progress display ends full; the output path comes from
        // the export settings.
        renderParams.exporting = false;
        exportListener.onProgress(100);
        exportListener.onSuccess(exportSettings.path);
    }

    /**
     * Only a failure that no restart follows ends the export: a restart (ExportTask.handleLog,
     * called from onError) cancels this view first.
     */
    @Override
    public void onError(String msg) {
        renderParams.exporting = false;
        exportListener.onError(msg);
        if (!renderParams.cancelled) exportListener.onFinish();
    }

    @Override
    public void onHwEncodeError() {
        renderParams.exporting = false;
        exportListener.onError("HardwareVideoEncoder failed");
    }
}
