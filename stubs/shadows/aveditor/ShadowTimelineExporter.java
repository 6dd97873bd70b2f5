package shadows.aveditor;

import android.os.Bundle;

import hl.productor.aveditor.TimelineExporter;
import hl.productor.aveditor.TimelineRender;
import hl.productor.aveditor.TimelineRenderParameter;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native exporter of the editor engine. A start runs on its own thread: every
 * frame of the timeline at the settings' frame rate goes through the Java renderer, the muxing
 * position follows, and the end is reported as the native muxer does. No video is encoded: the
 * file written at the settings' path is a plain text of the timeline (its size, length and each
 * source's place on its track), or an error is reported when it cannot be written.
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
            Bundle end = new Bundle();
            try (PrintWriter out = new PrintWriter(settings.path, "UTF-8")) {
                out.println("video " + settings.width + "x" + settings.height + " " + fps + "fps " + duration + "us");
                for (EngineModel.Track track : e.timeline == null ? new ArrayList<EngineModel.Track>() : e.timeline.tracks) {
                    synchronized (track) {
                        for (EngineModel.Source s : track.sources) {
                            out.println("track " + track.id + " " + s.path + " at " + s.timelineStartUs + "-" + s.timelineEndUs
                                    + " trim " + s.trimStartUs + "-" + s.trimEndUs + (s.loop ? " loop" : "") + " volume " + s.volume);
                        }
                    }
                }
            } catch (IOException ex) {
                end.putString("error", "AVMuxer: " + ex);
                render.postEvent(end);
                return;
            }
            e.muxPtsUs = duration;
            end.putString("notify", "AVMuxerEnd");
            render.postEvent(end);
        }, "EncodeThread").start();
    }
}
