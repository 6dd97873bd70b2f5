/*
 * Drives preview playback of a Timeline. start, pause, seek and render call the native editor
 * through its weak reference, and native code calls back with events and render requests through
 * the WeakReference passed at creation. Listener calls are posted to the main thread: progress
 * during rendering and after pause or seek, end of play filtered by the last seek, and duration
 * changes. stop marks the editor stopped and released, drops pending callbacks and frees the
 * native editor on a new thread once any render in progress returns.
 */
package hl.productor.aveditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

public class TimelineEditor extends TimelineRender {
    /**
     * Every native call after construction uses this handle; nativePtr is kept only so stop can
     * free the owning handle.
     */
    public long weakRefPtr = 0;
    public long nativePtr = 0;

    /**
     * Pts returned by the latest seek. An end event older than this is ignored.
     */
    public int lastSeekPts = -1;
    /**
     * Bound to the main looper, so every listener call made here runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set from the chgTlDur value divided by 1000; progress is reported only while it is positive.
     */
    public long durationUs = 0;

    public TimelineEditor(Timeline timeline) {
        nativePtr = nativeCreate(new WeakReference<TimelineRender>(this), timeline.getNativePtr());
        weakRefPtr = nativeCreateWeakRef(nativePtr);
    }

    public long getCurrentPtsUs() {
        if (released)
            return 0;
        return nativeGetCurrentPtsUs(weakRefPtr);
    }

    public void pause() {
        if (released)
            return;
        nativePause(weakRefPtr);
        // Posted so the listener gets the position after the pause takes effect.
        handler.post(seekRunnable);
    }

    /**
     * rendering stays true for the whole native call so the release thread in stop waits for it.
     * progressScheduled keeps at most one progress runnable queued: a render posts one only if
     * none is pending and the native editor reports it is running, and the runnable clears the
     * flag when it runs.
     */
    public void render(int width, int height) {
        if (stopped || released)
            return;
        rendering = true;
        if (!progressScheduled && nativeIsRunning(weakRefPtr)) {
            progressScheduled = true;
            handler.post(progressRunnable);
        }
        nativeRender(weakRefPtr, width, height);
        rendering = false;
        // If stop ran during the native call, this wakes the release thread waiting on renderLock
        // instead of leaving it to its next one-millisecond timeout.
        if (released) {
            synchronized (renderLock) {
                renderLock.notify();
            }
        }
    }

    public void seek(long timeUs) {
        if (released)
            return;
        int curPts = nativeSeek(weakRefPtr, timeUs);
        // The latest seek is kept. For example, seeks returning 500 then 200 leave 200.
        lastSeekPts = curPts;
        handler.post(seekRunnable);
    }

    public void start() {
        if (released)
            return;
        nativeStart(weakRefPtr);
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
     * Called from native code with a Bundle whose values are strings; nothing happens once
     * released or while no listener is set.
     */
    @Override
    public void postEvent(Object params) {
        if (released)
            return;

        Bundle bundle = (Bundle) params;
        if (listener != null) {
            if (bundle.containsKey("endTlPlay")) {
                final int endPts = Integer.parseInt(bundle.getString("endTlPlay"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared when the runnable runs on the main thread, so a seek made after
                        // the event was posted still counts; with lastSeekPts 200, an end at 150
                        // is dropped and one at 300 reaches onEnd.
                        if (lastSeekPts <= endPts) {
                            listener.onEnd();
                        }
                    }
                });
            } else if (bundle.containsKey("chgTlDur")) {
                // Stored before posting, so progress runnables already queued see the new value; a
                // chgTlDur of "5000000" gives 5000.
                durationUs = Long.parseLong(bundle.getString("chgTlDur")) / 1000;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSeek(durationUs);
                    }
                });
            }
        }
    }

    private native long nativeCreate(Object weakRef, long nativeTimeline);

    private native long nativeCreateWeakRef(long nativeTimelineEditor);

    private native long nativeGetCurrentPtsUs(long nativeTimelineEditor);

    private native void nativeRelease(long nativeTimelineEditor);

    private native boolean nativeIsRunning(long nativeTimelineEditor);

    private native long nativeReleaseWeakRef(long nativeWeakRef);

    private native void nativePause(long nativeTimelineEditor);

    private native void nativeRender(long nativeTimelineEditor, int width, int height);

    private native int nativeSeek(long nativeTimelineEditor, long timeUs);

    private native void nativeStart(long nativeTimelineEditor);

    /**
     * Static helpers let the release thread reach the instance's private native method and render
     * state.
     */
    public static void releaseNative(TimelineEditor listener, long nativeTimelineEditor) {
        listener.nativeRelease(nativeTimelineEditor);
    }

    public static boolean isRendering(TimelineEditor listener) {
        return listener.rendering;
    }

    public static Object getRenderLock(TimelineEditor listener) {
        return listener.renderLock;
    }

    /**
     * Volatile because the release thread polls it while the render thread writes it.
     */
    public volatile boolean rendering = false;
    public Object renderLock = new Object();
    public EditorListener listener = null;

    public interface EditorListener {
        void onSeek(long durationUs);

        void onProgress(long durationUs, long playPts);

        void onEnd();
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    public boolean progressScheduled = false;
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressScheduled = false;
            if (listener != null && durationUs > 0) {
                // getCurrentPtsUs is divided by 1000 here, so playPts uses the same scale as
                // durationUs.
                listener.onProgress(durationUs, getCurrentPtsUs() / 1000);
            }
        }
    };
    public Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null && durationUs > 0) {
                listener.onProgress(durationUs, getCurrentPtsUs() / 1000);
            }
        }
    };

    /**
     * Setting released makes every public call here return early, and removing the posted
     * runnables stops listener calls already queued. nativePtr is zeroed before the thread starts,
     * so a second stop, such as the one from finalize, starts no second release.
     */
    public void stop() {
        stopped = true;
        released = true;

        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(seekRunnable);

        if (nativePtr != 0) {
            final long nativeTemp = nativePtr;
            nativePtr = 0;
            // release on a worker thread once the current render call has finished
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits in one-millisecond steps or until render notifies; an exception ends
                    // the wait and the release goes ahead.
                    while (isRendering(TimelineEditor.this)) {
                        try {
                            synchronized (getRenderLock(TimelineEditor.this)) {
                                getRenderLock(TimelineEditor.this).wait(1);
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                    Log.i("yzffmpeg", "call timelineEditor Release");
                    releaseNative(TimelineEditor.this, nativeTemp);
                }
            }).start();
        }
    }
}
