/*
 * Drives one export and relays its callbacks to a caller's ExportListener on the main thread.
 * startEncoder or restartView builds a GlPreviewView that reports back to this object, gives it
 * size, bitrate, frame rate, output path and GIF mode, and hands mediaDb to
 * FxTimelineKt.initDataAndRefresh. An exportState of 0 is treated as undecided: onSuccess sets it
 * to 1 and onFinish sets it to -1 if it is still 0, and onFinish deletes the output file unless
 * the state is 1. Hardware codec errors that reach onError restart the export with that codec
 * disabled.
 */
package app.editor;

import android.content.Context;
import android.opengl.GLES30;
import android.os.Handler;
import android.os.Looper;

import hl.productor.aveditor.TimelineExporter;

import java.io.Serializable;

import app.media2.MediaDatabase;

import org.json.JSONArray;

import app.media3.FileUtil;

import media.timeline.TimelineState;


import app.effect.RenderSettings;

public final class ExportTask implements ExportListener, Serializable {
    public ExportListener listener;

    public MediaDatabase mediaDb;

    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    public String outputPath;
    public Handler handler;
    public Context context;
    public boolean isGifMode;
    public GlPreviewView view;

    public ExportTask(Context context,
                      MediaDatabase mMediaDB, int width, int height,
                      int bitrate, int frameRate,
                      String outPutPath, boolean isGifMode,
                      ExportListener iExportListener) {
        this.context = context;
        this.mediaDb = mMediaDB;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.outputPath = outPutPath;
        this.isGifMode = isGifMode;
        this.listener = iExportListener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFinish() {
        resetGlView();
        // If onSuccess already set the state to 1, the file is kept; otherwise the state becomes
        // -1 and the partial output is deleted.
        if (mediaDb.exportState == 0) {
            mediaDb.exportState = -1;
        }
        if (mediaDb.exportState != 1) {
            FileUtil.deleteFile(outputPath);
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> listener.onFinish());
        }
    }

    @Override
    public void onSuccess(String path) {
        resetGlView();
        if (mediaDb.exportState == 0) {
            mediaDb.exportState = 1;
        }
        TimelineState.setProjectJson(new JSONArray());
        TimelineState.getSoundList().clear();
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> {
                listener.onSuccess(path);
                // no further callbacks are delivered after a successful export
                Handler current = this.handler;
                if (current != null) {
                    current.removeCallbacksAndMessages(null);
                }
                // With the handler gone, every later onFinish, onError or onProgress skips posting
                // to the listener.
                this.handler = null;
            });
        }
    }

    @Override
    public void onError(String exInfo) {
        // Runs on the calling thread before the error is posted; exInfo must be non-null because
        // it is searched with contains.
        handleLog(exInfo);
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> listener.onError(exInfo));
        }
    }

    @Override
    public void onProgress(int progress) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> listener.onProgress(progress));
        }
    }

    /**
     * Needs view to have been set by startEncoder or restartView. The GL clear acts on whatever
     * context is current on the calling thread.
     */
    public void resetGlView() {
        RenderSettings.lowMemory = RenderSettings.recording;
        RenderSettings.slowMode = RenderSettings.hwDecodeEnabled;

        GLES30.glClearColor(0f, 0f, 0f, 1.0f);
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

        view.releaseView();
    }

    public void resetView() {
        if (view == null) return;
        view.cancelRecording();
        view.abortEncoding(false);
        view.releaseView();
    }

    public void handleLog(String exInfo) {
        if (exInfo.contains("HardwareVideoEncoder") ||
                exInfo.contains("EncodeThread") ||
                exInfo.contains("HardwareVideoDecoder")
        ) {
            boolean hardEncode = false;
            boolean hardDecode = false;

            if (exInfo.contains("HardwareVideoDecoder")) {
                RenderSettings.slowMode = false;
                hardDecode = true;
            }

            // Example: an error naming HardwareVideoEncoder sets hwEncodeFailed and calls
            // startEncoder(true, false), so the new view disables hardware encoding; a message
            // naming only EncodeThread restarts with neither codec disabled.
            if (exInfo.contains("HardwareVideoEncoder")) {
                RenderSettings.lowMemory = false;
                RenderSettings.hdrMode = true;
                mediaDb.hwEncodeFailed = true;
                hardEncode = true;
            }
            startEncoder(hardEncode, hardDecode);
        }
    }

    public void startEncoder(final boolean hardEncode, boolean hardDecode) {
        // The old view is cancelled, aborted and released before it is replaced; resetView does
        // nothing when no view exists yet.
        resetView();
        view = new GlPreviewView(context, width, height, this);
        // set export settings
        TimelineExporter.TimelineExportSettings exportSettings = new TimelineExporter.TimelineExportSettings(
                width, height, frameRate).setVideoBitrate(bitrate);
        view.setExportSettings(exportSettings.setPath(outputPath).setGIFMode(isGifMode));

        view.setExportType(frameRate);
        view.setHardDecodeDisabled(hardDecode);
        view.setHardEncodeDisabled(hardEncode);

        FxTimelineKt.initDataAndRefresh(view, mediaDb);
    }

    public void restartView() {
        // Unlike startEncoder, this neither releases an earlier view nor sets the hardware codec
        // flags.
        mediaDb.checkRenderSettings();

        view = new GlPreviewView(context, width, height, this);
        // set export settings
        TimelineExporter.TimelineExportSettings exportSettings = new TimelineExporter.TimelineExportSettings(
                width, height, frameRate).setVideoBitrate(bitrate);
        view.setExportSettings(exportSettings.setPath(outputPath).setGIFMode(isGifMode));

        view.setExportType(frameRate);
        FxTimelineKt.initDataAndRefresh(view, mediaDb);
    }

    public void destroyView() {
        // Any exception from stopRecording, including the one raised when view is null, is printed
        // and swallowed.
        try {
            view.stopRecording();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
