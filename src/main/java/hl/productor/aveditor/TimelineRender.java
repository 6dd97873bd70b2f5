/*
 * Base class that receives render and GL-environment callbacks from native code and dispatches
 * them in Java. Native code holds a WeakReference and calls the two static @Keep methods, which do
 * nothing once the object has been collected. Each render first runs queued GL events and timed
 * frame tasks when enableAll requested them, then asks the RenderCallback whether a frame was
 * drawn. Once stopped is set, both paths return early.
 */
package hl.productor.aveditor;

import androidx.annotation.Keep;

import glenv.GlEnvHelper;
import hl.productor.aveditor.ffmpeg.AVErrorReporter;

import java.lang.ref.WeakReference;

public class TimelineRender extends AVErrorReporter {

    public interface RenderCallback {
        boolean onRender(TimelineRenderParameter parameter);
        void onGlEnvChanged();
    }

    public volatile boolean stopped = false;
    public volatile boolean released = false;
    public RenderCallback renderCallback = null;
    public GlEnvHelper glEnvHelper = new GlEnvHelper();
    public TimedTaskQueue frameHelper = new TimedTaskQueue();

    /**
     * Both start false; enableAll turns them on and nothing here turns them off.
     */
    public boolean glEnvRequested = false;
    public boolean frameTimeRequested = false;

    public void setRenderCallback(RenderCallback callback) {
        renderCallback = callback;
    }

    public void enableAll() {
        glEnvRequested = true;
        frameTimeRequested = true;
    }

    public void queueEvent(Runnable runnable) {
        glEnvHelper.queueEvent(runnable);
    }

    public void addFrameListener(TimedTaskQueue.TimedTask task) {
        frameHelper.addTask(task);
    }

    public void removeFrameListener(TimedTaskQueue.TimedTask task) {
        frameHelper.removeTask(task);
    }

    /**
     * Removes the frame tasks registered under this id; no timestamp is stored.
     */
    public void setTimestamp(long tag) {
        frameHelper.removeTaskById(tag);
    }

    public void onGlEnvChanged() {
        if (stopped)
            return;
        if (renderCallback != null) {
            renderCallback.onGlEnvChanged();
        }
    }

    /**
     * Queued events run inside this call, on the thread native code renders from. Frame tasks get
     * the position in milliseconds, so a pts of 2500000 gives 2500. Returns false when stopped or
     * when no callback is set.
     */
    public boolean render(TimelineRenderParameter parameter) {
        if (stopped)
            return false;
        if (glEnvRequested) {
            glEnvHelper.runPendingEvents();
        }
        if (frameTimeRequested) {
            frameHelper.onPositionChanged(parameter.getCurrentPtsUs() / 1000);
        }
        if (renderCallback != null) {
            return renderCallback.onRender(parameter);
        }
        return false;
    }

    @Keep
    private static void onGlEnvChangedFromNative(Object weakThiz) {
        TimelineRender listener = (TimelineRender) ((WeakReference) weakThiz).get();
        if (listener != null) {
            listener.onGlEnvChanged();
        }
    }

    /**
     * Returns false when the Java object has been collected, so native code is told no frame was
     * drawn.
     */
    @Keep
    private static boolean renderFromNative(Object weakThiz, Object parameter) {
        TimelineRender listener = (TimelineRender) ((WeakReference) weakThiz).get();
        TimelineRenderParameter tlParameter = (TimelineRenderParameter) parameter;
        if (listener != null) {
            return listener.render(tlParameter);
        } else {
            return false;
        }
    }
}
