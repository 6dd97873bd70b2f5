package shadows.aveditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the state the native editor engine (libaveditor) keeps behind its pointers:
 * timelines with tracks of sources, editors playing a timeline, exporters, frame parameters.
 * Pointers are keys of one table; a weak-ref pointer is the object's own pointer.
 */
final class EngineModel {
    private static final Map<Long, Object> objects = new HashMap<>();
    private static long next = 1;

    static synchronized long put(Object o) {
        long ptr = next++;
        objects.put(ptr, o);
        return ptr;
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T get(long ptr) {
        return (T) objects.get(ptr);
    }

    static synchronized void remove(long ptr) {
        objects.remove(ptr);
    }

    static final class Timeline {
        long durationUs = -1;
        final ArrayList<Track> tracks = new ArrayList<>();

        /** A set duration wins; otherwise the latest timeline end of any source. */
        synchronized long durationUs() {
            if (durationUs > 0) return durationUs;
            long end = 0;
            for (Track track : tracks) {
                for (Source source : track.sources) end = Math.max(end, source.timelineEndUs);
            }
            return end;
        }
    }

    static final class Track {
        int id;
        final ArrayList<Source> sources = new ArrayList<>();

        Source find(long sourceId) {
            for (Source source : sources) if (source.id == sourceId) return source;
            return null;
        }
    }

    static final class Source {
        int trackId;
        long id;
        String path;
        int width, height, rotation;
        long durationUs;
        long trimStartUs, trimEndUs, timelineStartUs, timelineEndUs, fadeUs;
        float volume = 1f, speed = 1f;
        boolean loop;
    }

    /** One frame handed to the Java renderer. */
    static final class Frame {
        final long ptsUs;

        Frame(long ptsUs) {
            this.ptsUs = ptsUs;
        }
    }
}
