/*
 * nativeCreate probes the file once and keeps the {width, height, rotation, durationMs} array
 * under a counter pointer. The getters read that array until nativeRelease drops it, and an
 * unknown or released pointer reads 0.
 */
package shadows.aveditor;

import hl.productor.aveditor.MediaSourceInfo;

import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native media probe of the editor engine (libaveditor), which cannot load on a
 * JVM. It reads an MP4/MOV file's boxes: duration from mvhd, size and rotation from the video
 * track's tkhd. Other files answer 0.
 */
@Implements(MediaSourceInfo.class)
public class ShadowMediaSourceInfo {
    private static final Map<Long, int[]> probes = new HashMap<>();
    private static long nextPtr = 1;

    @Implementation
    protected long nativeCreate(String filePath, boolean get1stFramePts) {
        synchronized (probes) {
            long ptr = nextPtr++;
            probes.put(ptr, probe(filePath));
            return ptr;
        }
    }

    @Implementation
    protected void nativeRelease(long ptr) {
        synchronized (probes) {
            probes.remove(ptr);
        }
    }

    @Implementation
    protected int nativeWidth(long ptr) {
        return value(ptr, 0);
    }

    @Implementation
    protected int nativeHeight(long ptr) {
        return value(ptr, 1);
    }

    @Implementation
    protected int nativeRotation(long ptr) {
        return value(ptr, 2);
    }

    @Implementation
    protected int nativeDurationMs(long ptr) {
        return value(ptr, 3);
    }

    private static int value(long ptr, int index) {
        synchronized (probes) {
            int[] info = probes.get(ptr);
            return info == null ? 0 : info[index];
        }
    }

    /** {width, height, rotation, durationMs}. */
    static int[] probe(String path) {
        int[] info = new int[4];
        if (path == null) return info;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            readBoxes(file, 0, file.length(), info, new int[3]);
        } catch (Exception ignored) {
            // not a readable MP4: every value stays 0
        }
        return info;
    }

    /** track = {width, height, rotation} of the trak being read. */
    private static void readBoxes(RandomAccessFile f, long start, long end, int[] info, int[] track) throws Exception {
        long pos = start;
        while (pos + 8 <= end) {
            f.seek(pos);
            long size = f.readInt() & 0xffffffffL;
            String type = fourCC(f.readInt());
            long header = 8;
            if (size == 1) {
                size = f.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) return;
            long body = pos + header;
            switch (type) {
                case "moov":
                case "mdia":
                    readBoxes(f, body, pos + size, info, track);
                    break;
                case "trak":
                    int[] t = new int[3];
                    readBoxes(f, body, pos + size, info, t);
                    break;
                case "mvhd": {
                    f.seek(body);
                    int version = f.read();
                    f.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = f.readInt() & 0xffffffffL;
                    long duration = version == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
                    if (timescale > 0) info[3] = (int) (duration * 1000 / timescale);
                    break;
                }
                case "tkhd": {
                    f.seek(body);
                    int version = f.read();
                    f.skipBytes(3 + (version == 1 ? 32 : 20) + 16);
                    int a = f.readInt();
                    int b = f.readInt();
                    f.skipBytes(28);
                    track[0] = f.readInt() >> 16;
                    track[1] = f.readInt() >> 16;
                    track[2] = a == 0 ? (b > 0 ? 90 : 270) : (a < 0 ? 180 : 0);
                    break;
                }
                case "hdlr": {
                    f.seek(body + 8);
                    if ("vide".equals(fourCC(f.readInt()))) {
                        info[0] = track[0];
                        info[1] = track[1];
                        info[2] = track[2];
                    }
                    break;
                }
                default:
                    break;
            }
            pos += size;
        }
    }

    private static String fourCC(int v) {
        return new String(new char[] {(char) (v >>> 24), (char) ((v >> 16) & 0xff), (char) ((v >> 8) & 0xff), (char) (v & 0xff)});
    }
}
