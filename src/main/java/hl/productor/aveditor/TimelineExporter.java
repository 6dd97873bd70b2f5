/*
 * Runs an export of a Timeline to a file through a native exporter. start records the start time,
 * resets the run flags and passes a TimelineExportSettings object to native code. Native code
 * reports errors and muxer completion through postEvent, which aborts the native exporter on the
 * main thread and tells the ExportListener. abort cancels a run from the caller's side, and stop
 * frees the native exporter on a new thread. As in the editor, native calls after construction go
 * through the weak reference.
 */
package hl.productor.aveditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

public class TimelineExporter extends TimelineRender {
    public long weakRefPtr = 0;
    public long nativePtr = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    public long startTimeMs = 0;
    /**
     * True while no run is active: start clears it and abort sets it. The hardware-encoder error
     * reaches the listener only while it is false.
     */
    public boolean finished = true;

    @Keep
    public static class TimelineExportSettings {
        public TimelineExportSettings(int outWidth, int outHeight, int outFrameRate) {
            this.width = outWidth;
            this.height = outHeight;
            this.framerate = outFrameRate;
        }

        /**
         * Setters return this so calls chain, e.g. new TimelineExportSettings(1280, 720,
         * 30).setAudioParameter(44100, 2).setPath(path).
         */
        public TimelineExportSettings setVideoParameter(int outWidth, int outHeight, int outFrameRate) {
            this.width = outWidth;
            this.height = outHeight;
            this.framerate = outFrameRate;
            return this;
        }

        public TimelineExportSettings setAudioParameter(int sampleRate, int channelCount) {
            this.samplerate = sampleRate;
            this.channels = channelCount;
            return this;
        }

        public TimelineExportSettings setVideoBitrate(long bitrate) {
            this.vbitrate = bitrate;
            return this;
        }

        public TimelineExportSettings setAudioBitrate(long bitrate) {
            this.abitrate = bitrate;
            return this;
        }

        public TimelineExportSettings setPath(String path) {
            this.path = path;
            return this;
        }

        public TimelineExportSettings setGIFMode(boolean gifMode) {
            this.gifMode = gifMode;
            return this;
        }
        public int width;
        public int height;
        public int framerate;
        /**
         * No setter here writes this field; it is set directly.
         */
        public boolean hwencoder;
        public int samplerate;
        public int channels;
        public long vbitrate;
        public long abitrate;
        public String path;
        public boolean gifMode;
    }

    public TimelineExporter(Timeline timeline) {
        nativePtr = nativeCreate(new WeakReference<TimelineRender>(this), timeline.getNativePtr());
        weakRefPtr = nativeCreateWeakRef(nativePtr);
    }

    @Override
    public void postEvent(Object params) {
        Bundle bundle = (Bundle) params;
        // Only the first error is handled. errorReported is reset only by abort() and start(), so
        // later errors from the same run are dropped.
        if (bundle.containsKey("error") && !errorReported) {
            final String strError = bundle.getString("error");
            // Matched by substring: any error text containing hwVencodeError goes to
            // onHwEncodeError and never to onError.
            if (strError.contains("hwVencodeError")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // stopped is set before the abort so TimelineRender.render refuses further
                        // frames for this run.
                        stopped = true;
                        abortNative(TimelineExporter.this, getNativePtr(TimelineExporter.this));
                        if (getListener(TimelineExporter.this) != null && !isFinished(TimelineExporter.this)) {
                            getListener(TimelineExporter.this).onHwEncodeError();
                        }
                    }
                });
            }else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopped = true;
                        abortNative(TimelineExporter.this, getNativePtr(TimelineExporter.this));
                        if (getListener(TimelineExporter.this) != null) {
                            getListener(TimelineExporter.this).onError(strError);
                        }
                    }
                });
            }
            // Set at once on the calling thread, before the posted runnable runs, so a second
            // error arriving in between is also dropped.
            errorReported = true;
        }
        // Checked separately from the error branch, so one bundle carrying both keys posts both
        // runnables.
        if (bundle.containsKey("notify") && bundle.getString("notify").contains("AVMuxerEnd")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Elapsed wall time since start in seconds: 12345 ms logs 12.345.
                    Log.w("yzffmpeg", "export cost sec :" + (System.currentTimeMillis() - getStartTimeMs(TimelineExporter.this)) / 1000.0);
                    stopped = true;
                    abortNative(TimelineExporter.this, getNativePtr(TimelineExporter.this));
                    if (getListener(TimelineExporter.this) != null) {
                        getListener(TimelineExporter.this).onComplete();
                    }
                    Log.d("yzffmpeg", "Timeline ExportTask End");
                }
            });
        }
    }

    public long getMuxingPtsUs() {
        if (released)
            return 0;
        return nativeGetMuxingPtsUs(weakRefPtr);
    }

    /**
     * Removes queued error and completion runnables so none of them fires after the abort;
     * errorReported is reset last so the next run can report errors again.
     */
    public void abort() {
        if (released)
            return;
        finished = true;
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        nativeAbort(weakRefPtr);
        errorReported = false;
    }

    @Override
    public void finalize() throws Throwable {
        // stop rendering
        stop();

        // free weakRef
        if (weakRefPtr != 0) {
            nativeReleaseWeakRef(weakRefPtr);
            weakRefPtr = 0;
        }

        super.finalize();
    }

    /**
     * Does nothing once stop has run. Resetting errorReported lets the first error of this run
     * reach the listener even if an earlier run had one.
     */
    public void start(TimelineExportSettings tlExportSettings) {
        if (released)
            return;
        startTimeMs = System.currentTimeMillis();
        finished = false;
        stopped = false;
        errorReported = false;
        nativeStart(weakRefPtr, tlExportSettings);
    }

    /**
     * Marking released makes start, abort and getMuxingPtsUs return early. nativePtr is zeroed
     * before the thread starts, so a second stop, as from finalize, does not free the exporter
     * twice.
     */
    public void stop() {
        stopped = true;
        released = true;
        if (nativePtr != 0) {
            final long nativeTemp = nativePtr;
            nativePtr = 0;
            // release on a worker thread instead of the calling thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("yzffmpeg", "call timelineExporter Release");
                    releaseNative(TimelineExporter.this, nativeTemp);
                }
            }).start();
        }
    }



    private native void nativeAbort(long nativeTimelineExporter);

    private native long nativeCreate(Object weakRef, long nativeTimeline);

    private native long nativeCreateWeakRef(long nativeTimelineExporter);

    private native long nativeGetMuxingPtsUs(long nativeTimelineExporter);

    private native void nativeRelease(long nativeTimelineExporter);

    private native long nativeReleaseWeakRef(long nativeWeakRef);

    private native void nativeStart(long nativeTimelineExporter, Object opt);

    /**
     * Static helpers let the posted runnables and the release thread call the instance's private
     * native methods.
     */
    public static void releaseNative(TimelineExporter listener, long nativeTimelineExporter) {
        listener.nativeRelease(nativeTimelineExporter);
    }

    public static void abortNative(TimelineExporter listener, long nativeTimelineExporter) {
        listener.nativeAbort(nativeTimelineExporter);
    }

    public static boolean isFinished(TimelineExporter listener) {
        return listener.finished;
    }

    public static long getStartTimeMs(TimelineExporter listener) {
        return listener.startTimeMs;
    }

    /**
     * Returns the weak-reference handle, the one every native call after construction uses.
     */
    public static long getNativePtr(TimelineExporter listener) {
        return listener.weakRefPtr;
    }

    public static ExportListener getListener(TimelineExporter listener) {
        return listener.listener;
    }

    public boolean errorReported = false;
    public ExportListener listener = null;

    public interface ExportListener {
        void onError(String msg);

        void onHwEncodeError();

        void onComplete();
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }
}
