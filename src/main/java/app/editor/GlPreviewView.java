package app.editor;

import android.content.Context;

import java.util.ArrayList;

import app.effect.FrameRenderer;
import app.effect.FxNode;
import app.effect.FxRenderer;
import app.effect.RenderParams;
import app.effect.RenderProcess;
import app.effect.Timeline2;
import app.filter.PassThroughEffect;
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
    public final ExportListener exportListener;
    public final TimelineCenter center = new TimelineCenter();
    public final FxRenderer renderer = new FxRenderer();
    public final Timeline2 renderTimeline = new Timeline2();
    public final TimelinePreview preview;
    public final RenderParams renderParams = new RenderParams();
    public final ArrayList<FrameRenderer> clipTextures = new ArrayList<>();
    public MainThreadMediaListener gpuFilterHolder;
    public TimelineExporter.TimelineExportSettings exportSettings;
    public video.ExportTask exporter;
    public boolean hardDecodeDisabled, hardEncodeDisabled;
    public long durationMs, positionMs;

    public GlPreviewView(Context context, int width, int height, ExportListener exportListener) {
        this.context = context;
        this.exportListener = exportListener;
        tag = "GlPreviewView";
        viewWidth = outputWidth = width;
        viewHeight = outputHeight = height;
        renderer.setTimeline(renderTimeline);
        renderer.setRenderProcess(this);
        preview = new TimelinePreview(center);
        preview.setFrameRenderer(renderer);
        preview.setListener(this);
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
     * render node per clip fed by that clip's decoded texture; with export settings, a refresh
     * starts the export.
     */
    @Override
    public void resetMediaList(boolean refresh, int type, boolean isThread, boolean force) {
        MediaDatabase db = timelineData;
        if (db == null) return;
        initDataRunning = true;
        center.refreshSources();
        renderTimeline.nodes.clear();
        clipTextures.clear();
        for (MediaClip clip : db.getClips()) {
            center.addVideoSource(clip);
            FxNode node = new FxNode(new PassThroughEffect(), clip.getDurationMillis() / 1000f, clip.getDurationTmpMillis() / 1000f);
            FrameRenderer input = new FrameRenderer();
            node.setInputTexture(0, input);
            clipTextures.add(input);
            renderTimeline.addNode(node);
        }
        center.release();
        center.applyClipSettings(db);
        renderTimeline.startTime = 0f;
        renderTimeline.endTime = db.getTotalDuration() / 1000f;
        initDataRunning = false;
        if (refresh && exportSettings != null && !recordOnly) startExport();
    }

    public void startExport() {
        exporter = new video.ExportTask(center);
        exporter.setEncoder(renderer);
        exporter.setListener(this);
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
        renderParams.cancelled = true;
    }

    public void abortEncoding(boolean notify) {
        if (exporter != null) exporter.abort();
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
        long ptsUs = params.parameter.getCurrentPtsUs();
        for (int i = 0; i < clipTextures.size(); i++) {
            clipTextures.get(i).setTextureSize(params.parameter.getTextureId(i, ptsUs), viewWidth, viewHeight);
        }
    }

    @Override
    public void onEndFrame(RenderParams params) {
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
        renderParams.exporting = false;
        exportListener.onProgress(100);
        exportListener.onSuccess(exportSettings.path);
    }

    /** Only a failure that no restart follows ends the export. */
    @Override
    public void onError(String msg) {
        renderParams.exporting = false;
        exportListener.onError(msg);
        exportListener.onFinish();
    }

    @Override
    public void onHwEncodeError() {
        renderParams.exporting = false;
        exportListener.onError("HardwareVideoEncoder failed");
    }
}
