package shadows.aveditor;

import hl.productor.aveditor.TimelineRenderParameter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for a native frame parameter: its time; no decoded textures exist on a JVM. */
@Implements(TimelineRenderParameter.class)
public class ShadowTimelineRenderParameter {
    @Implementation
    protected long nativeGetCurrentPtsUs(long ptr) {
        EngineModel.Frame f = EngineModel.get(ptr);
        return f == null ? 0 : f.ptsUs;
    }

    @Implementation
    protected boolean nativeAttachRenderTarget(long ptr) {
        return true;
    }

    @Implementation
    protected boolean nativeIsAllSourceValid(long ptr) {
        return true;
    }
}
