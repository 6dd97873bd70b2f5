/*
 * Drives a timeline export. The exporter base class calls onRender for each frame, which sets up
 * the FxRenderer encoder once in output mode and then draws through it at the output size. start()
 * first clears any earlier run through abort(), then records the settings and takes a wake lock;
 * abort() or a terminal event seen by postEvent releases that lock. GlInfo's static width and
 * height are shared with TimelinePreview, so each frame rewrites them before drawing. Progress
 * compares the muxing timestamp with the timeline duration.
 */
package video;

import android.os.Bundle;

import app.bitmap.WakeLockHolder;
import app.effect.FxRenderer;
import app.effect.GlInfo;
import app.effect.RenderMode;
import app.core.AppHolder;
import app.video.theme.GlUtil2;

import hl.productor.aveditor.TimelineExporter;
import hl.productor.aveditor.TimelineRender;
import hl.productor.aveditor.TimelineRenderParameter;

public class ExportTask extends TimelineExporter implements TimelineRender.RenderCallback {
    public TimelineCenter timeline;
    public FxRenderer encoder;
    /**
     * Copied from the export settings in start(); zero until then.
     */
    public int outputWidth = 0, outputHeight = 0, outputFramerate = 0;
    public boolean firstFrame = true;
    public int frameCount = 0;
    public String outputPath;

    public WakeLockHolder encodeThread;
    /**
     * Wall-clock milliseconds of the last report that shouldReportProgress allowed.
     */
    public long lastProgressTime = 0;

    public ExportTask(TimelineCenter timeline) {
        super(timeline.getTimeline());

        this.timeline = timeline;
        // Registers this object so the exporter sends each frame to onRender and each GL reset to
        // onGlEnvChanged.
        setRenderCallback(this);
    }

    public void setEncoder(FxRenderer encoder) {
        this.encoder = encoder;
    }

    @Override
    public boolean onRender(TimelineRenderParameter param) {
        // Encoder GL setup runs once per export; abort() sets firstFrame back so the next export
        // repeats it.
        if (firstFrame) {
            encoder.setMode(RenderMode.Output);
            // Passes null for the GL and config arguments; the size comes from the export
            // settings.
            encoder.onSurfaceCreated(null, null);
            encoder.onSurfaceChanged(null, outputWidth, outputHeight);
            encoder.setOutputSize(outputWidth, outputHeight);

            firstFrame = false;
        }

        ++frameCount;

        // These static fields are shared with TimelinePreview, which writes the view size into
        // them, so they are set again before every encoded frame.
        GlInfo.width = outputWidth;
        GlInfo.height = outputHeight;
        return encoder.onDrawFrame(param);
    }

    @Override
    public void onGlEnvChanged() {
        GlUtil2.resetGlState();
    }

    @Override
    public void abort() {
        super.abort();

        // 释放lock
        if (encodeThread != null) {
            encodeThread.release();
            encodeThread = null;
        }

        frameCount = 0;
        firstFrame = true;
    }

    @Override
    public void start(TimelineExporter.TimelineExportSettings exportSettings) {
        // Clears any running export, its wake lock and the frame counter before a new export
        // begins.
        abort();

        // Stored before super.start so the dimensions are already in place when onRender runs.
        outputPath = exportSettings.path;
        outputWidth = exportSettings.width;
        outputHeight = exportSettings.height;
        outputFramerate = exportSettings.framerate;

        super.start(exportSettings);

        // The lock is held until the export ends or abort() releases it.
        encodeThread = new WakeLockHolder().acquire(AppHolder.appContext, "VideoEncode::EncodeThread");
    }

    /**
     * An error or the muxer's end finishes the export, and its wake lock is released on the main
     * thread, after start() has taken it.
     */
    @Override
    public void postEvent(Object params) {
        super.postEvent(params);
        Bundle event = (Bundle) params;
        // String.valueOf turns a missing notify value into "null", so the contains check needs no
        // null test.
        if (event.containsKey("error") || String.valueOf(event.getString("notify")).contains("AVMuxerEnd")) {
            handler.post(() -> {
                if (encodeThread != null) encodeThread.release();
                encodeThread = null;
            });
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getProgress() {
        // Percent of the duration muxed so far: 5,000,000 µs muxed out of 20,000,000 µs gives 25.
        // Math.max keeps a zero duration from dividing by zero.
        return (int) (getMuxingPtsUs() * 100 / Math.max(1, timeline.getTimeline().getDurationUs()));
    }

    public float getTimeSeconds() {
        // Converts microseconds to seconds: 1,500,000 gives 1.5.
        return (float) (getMuxingPtsUs() / 1000000.0);
    }

    public int getFrameCount() {
        return frameCount;
    }

    public boolean shouldReportProgress() {
        long cur = System.currentTimeMillis();

        // Allows at most one report per 300 ms. Math.abs also lets a clock that moved backwards by
        // more than 300 ms trigger a report.
        if (Math.abs(cur - lastProgressTime) > 300) {
            lastProgressTime = cur;
            return true;
        }

        return false;
    }
}
