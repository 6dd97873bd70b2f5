package shadows.aveditor;

import android.os.Bundle;

import hl.productor.aveditor.TimelineExporter;
import hl.productor.aveditor.TimelineRender;
import hl.productor.aveditor.TimelineRenderParameter;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native exporter of the editor engine. A start runs on its own thread: every
 * frame of the timeline at the settings' frame rate goes through the Java renderer, the muxing
 * position follows, and the end is reported as the native muxer does. No file is encoded.
 */
@Implements(TimelineExporter.class)
public class ShadowTimelineExporter {
    static final class Export {
        WeakReference<TimelineRender> ref;
        EngineModel.Timeline timeline;
        volatile long muxPtsUs;
        volatile boolean aborted;
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected long nativeCreate(Object weakRef, long timelinePtr) {
        Export e = new Export();
        e.ref = (WeakReference<TimelineRender>) weakRef;
        e.timeline = EngineModel.get(timelinePtr);
        return EngineModel.put(e);
    }

    @Implementation protected long nativeCreateWeakRef(long ptr) { return ptr; }
    @Implementation protected long nativeReleaseWeakRef(long ptr) { return 0; }
    @Implementation protected void nativeRelease(long ptr) { EngineModel.remove(ptr); }

    @Implementation
    protected void nativeAbort(long ptr) {
        Export e = EngineModel.get(ptr);
        if (e != null) e.aborted = true;
    }

    @Implementation
    protected long nativeGetMuxingPtsUs(long ptr) {
        Export e = EngineModel.get(ptr);
        return e == null ? 0 : e.muxPtsUs;
    }

    @Implementation
    protected void nativeStart(long ptr, Object opt) {
        final Export e = EngineModel.get(ptr);
        if (e == null) return;
        final TimelineExporter.TimelineExportSettings settings = (TimelineExporter.TimelineExportSettings) opt;
        e.aborted = false;
        e.muxPtsUs = 0;
        new Thread(() -> {
            int fps = settings.framerate > 0 ? settings.framerate : 30;
            long duration = e.timeline == null ? 0 : e.timeline.durationUs();
            long frames = Math.max(1, duration * fps / 1000000);
            for (long i = 0; i < frames && !e.aborted; i++) {
                TimelineRender render = e.ref.get();
                if (render == null) return;
                long pts = i * 1000000 / fps;
                e.muxPtsUs = pts;
                long frame = EngineModel.put(new EngineModel.Frame(pts));
                render.render(new TimelineRenderParameter(frame));
                EngineModel.remove(frame);
            }
            TimelineRender render = e.ref.get();
            if (e.aborted || render == null) return;
            e.muxPtsUs = duration;
            Bundle end = new Bundle();
            end.putString("notify", "AVMuxerEnd");
            render.postEvent(end);
        }, "EncodeThread").start();
    }
}
