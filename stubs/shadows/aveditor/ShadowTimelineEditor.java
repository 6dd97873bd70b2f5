package shadows.aveditor;

import android.os.Bundle;
import android.os.SystemClock;

import hl.productor.aveditor.TimelineEditor;
import hl.productor.aveditor.TimelineRender;
import hl.productor.aveditor.TimelineRenderParameter;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native timeline player of the editor engine. The play position runs on the
 * clock while started; each render call hands one frame at that position to the Java renderer and
 * reports duration changes and the end of the timeline as the native player does.
 */
@Implements(TimelineEditor.class)
public class ShadowTimelineEditor {
    static final class Player {
        WeakReference<TimelineRender> ref;
        EngineModel.Timeline timeline;
        boolean running;
        long ptsUs, startClockMs, reportedDurationUs = -1;

        synchronized long position() {
            long duration = timeline == null ? 0 : timeline.durationUs();
            long pts = running ? ptsUs + (SystemClock.uptimeMillis() - startClockMs) * 1000 : ptsUs;
            return Math.min(pts, duration);
        }
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected long nativeCreate(Object weakRef, long timelinePtr) {
        Player p = new Player();
        p.ref = (WeakReference<TimelineRender>) weakRef;
        p.timeline = EngineModel.get(timelinePtr);
        return EngineModel.put(p);
    }

    @Implementation protected long nativeCreateWeakRef(long ptr) { return ptr; }
    @Implementation protected long nativeReleaseWeakRef(long ptr) { return 0; }
    @Implementation protected void nativeRelease(long ptr) { EngineModel.remove(ptr); }

    @Implementation
    protected long nativeGetCurrentPtsUs(long ptr) {
        Player p = EngineModel.get(ptr);
        return p == null ? 0 : p.position();
    }

    @Implementation
    protected boolean nativeIsRunning(long ptr) {
        Player p = EngineModel.get(ptr);
        return p != null && p.running;
    }

    @Implementation
    protected void nativeStart(long ptr) {
        Player p = EngineModel.get(ptr);
        if (p == null) return;
        synchronized (p) {
            if (p.ptsUs >= p.timeline.durationUs()) p.ptsUs = 0;
            p.startClockMs = SystemClock.uptimeMillis();
            p.running = true;
        }
    }

    @Implementation
    protected void nativePause(long ptr) {
        Player p = EngineModel.get(ptr);
        if (p == null) return;
        synchronized (p) {
            p.ptsUs = p.position();
            p.running = false;
        }
    }

    @Implementation
    protected int nativeSeek(long ptr, long timeUs) {
        Player p = EngineModel.get(ptr);
        if (p == null) return 0;
        synchronized (p) {
            p.ptsUs = Math.max(0, Math.min(timeUs, p.timeline.durationUs()));
            p.startClockMs = SystemClock.uptimeMillis();
            return (int) (p.ptsUs / 1000);
        }
    }

    @Implementation
    protected void nativeRender(long ptr, int width, int height) {
        Player p = EngineModel.get(ptr);
        TimelineRender render = p == null ? null : p.ref.get();
        if (render == null) return;
        long duration = p.timeline.durationUs();
        if (duration != p.reportedDurationUs) {
            p.reportedDurationUs = duration;
            Bundle changed = new Bundle();
            changed.putString("chgTlDur", String.valueOf(duration));
            render.postEvent(changed);
        }
        long pts = p.position();
        long frame = EngineModel.put(new EngineModel.Frame(pts));
        render.render(new TimelineRenderParameter(frame));
        EngineModel.remove(frame);
        if (p.running && pts >= duration) {
            nativePause(ptr);
            Bundle end = new Bundle();
            end.putString("endTlPlay", String.valueOf(pts / 1000));
            render.postEvent(end);
        }
    }
}
