package shadows.aveditor;

import hl.productor.aveditor.Timeline;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native timeline of the editor engine: see EngineModel. */
@Implements(Timeline.class)
public class ShadowTimeline {
    @Implementation
    protected long nativeCreate(int layerCount, int sLayerCount) {
        return EngineModel.put(new EngineModel.Timeline());
    }

    @Implementation
    protected long nativeCreateWeakRef(long ptr) {
        return ptr;
    }

    @Implementation
    protected long nativeReleaseWeakRef(long ptr) {
        return 0;
    }

    @Implementation
    protected void nativeRelease(long ptr) {
        EngineModel.remove(ptr);
    }

    @Implementation
    protected long nativeGetDurationUs(long ptr) {
        EngineModel.Timeline t = EngineModel.get(ptr);
        return t == null ? 0 : t.durationUs();
    }

    @Implementation
    protected void nativeSetDurationUs(long ptr, long duration) {
        EngineModel.Timeline t = EngineModel.get(ptr);
        if (t != null) t.durationUs = duration;
    }

    @Implementation
    protected long nativeAddAudioTrack(long ptr, int mode) {
        return addTrack(ptr, mode);
    }

    @Implementation
    protected long nativeAddVideoTrack(long ptr, int blendMode) {
        return addTrack(ptr, blendMode);
    }

    private static long addTrack(long ptr, int id) {
        EngineModel.Timeline t = EngineModel.get(ptr);
        EngineModel.Track track = new EngineModel.Track();
        track.id = id;
        if (t != null) {
            synchronized (t) {
                t.tracks.add(track);
            }
        }
        return EngineModel.put(track);
    }
}
