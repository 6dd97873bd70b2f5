package shadows.aveditor;

import hl.productor.aveditor.TLTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for a native track of the editor engine: see EngineModel. */
@Implements(TLTrack.class)
public class ShadowTLTrack {
    @Implementation
    protected int nativeGetTrackId(long ptr) {
        EngineModel.Track t = EngineModel.get(ptr);
        return t == null ? 0 : t.id;
    }

    @Implementation
    protected long nativeAddSource(long ptr, long sourceId, String sourcePath) {
        EngineModel.Track t = EngineModel.get(ptr);
        if (t == null || sourcePath == null) return 0;
        EngineModel.Source s = new EngineModel.Source();
        s.trackId = t.id;
        s.id = sourceId;
        s.path = sourcePath;
        int[] info = ShadowMediaSourceInfo.probe(sourcePath);
        s.width = info[0];
        s.height = info[1];
        s.rotation = info[2];
        s.durationUs = info[3] * 1000L;
        synchronized (t) {
            t.sources.add(s);
        }
        return EngineModel.put(s);
    }

    @Implementation
    protected long nativeGetSource(long ptr, long sourceId) {
        EngineModel.Track t = EngineModel.get(ptr);
        EngineModel.Source s = t == null ? null : t.find(sourceId);
        return s == null ? 0 : EngineModel.put(s);
    }

    @Implementation
    protected long nativeGetSourceByIndex(long ptr, int index) {
        EngineModel.Track t = EngineModel.get(ptr);
        if (t == null || index < 0 || index >= t.sources.size()) return 0;
        return EngineModel.put(t.sources.get(index));
    }

    @Implementation
    protected int nativeGetSourceCount(long ptr) {
        EngineModel.Track t = EngineModel.get(ptr);
        return t == null ? 0 : t.sources.size();
    }

    @Implementation
    protected void nativeRelease(long ptr) {
        EngineModel.remove(ptr);
    }

    @Implementation
    protected void nativeRemoveSource(long ptr, long sourceId) {
        EngineModel.Track t = EngineModel.get(ptr);
        if (t == null) return;
        synchronized (t) {
            t.sources.remove(t.find(sourceId));
        }
    }
}
