package shadows.aveditor;

import hl.productor.aveditor.TLSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for a native source of the editor engine: see EngineModel. */
@Implements(TLSource.class)
public class ShadowTLSource {
    private static EngineModel.Source s(long ptr) {
        EngineModel.Source s = EngineModel.get(ptr);
        return s == null ? new EngineModel.Source() : s;
    }

    @Implementation protected int nativeGetTrackId(long ptr) { return s(ptr).trackId; }
    @Implementation protected long nativeGetSourceId(long ptr) { return s(ptr).id; }
    @Implementation protected int nativeGetWidth(long ptr) { return s(ptr).width; }
    @Implementation protected int nativeGetHeight(long ptr) { return s(ptr).height; }
    @Implementation protected int nativeGetRotation(long ptr) { return s(ptr).rotation; }
    @Implementation protected long nativeGetDurationUs(long ptr) { return s(ptr).durationUs; }
    @Implementation protected String nativeGetSourcePath(long ptr) { return s(ptr).path; }
    @Implementation protected void nativeRelease(long ptr) { EngineModel.remove(ptr); }
    @Implementation protected void nativeSetFadeDurationUs(long ptr, long us) { s(ptr).fadeUs = us; }
    @Implementation protected void nativeSetLoop(long ptr, boolean loop) { s(ptr).loop = loop; }
    @Implementation protected void nativeSetSpeed(long ptr, float speed) { s(ptr).speed = speed; }
    @Implementation protected void nativeSetVolume(long ptr, float volume) { s(ptr).volume = volume; }

    @Implementation
    protected void nativeSetTimelineTimeUs(long ptr, long startUs, long endUs) {
        s(ptr).timelineStartUs = startUs;
        s(ptr).timelineEndUs = endUs;
    }

    @Implementation
    protected void nativeSetTrimTimeUs(long ptr, long startUs, long endUs) {
        s(ptr).trimStartUs = startUs;
        s(ptr).trimEndUs = endUs;
    }
}
