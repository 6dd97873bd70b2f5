/*
 * Stand-in for ijkplayer's native player class: its libraries (libijkplayer.so …) cannot load on a
 * JVM, so loading them is a no-op here; playback goes through DKPlayer's Android MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public interface IjkLibLoader {
        void loadLibrary(String name);
    }

    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    public static void native_profileBegin(String libName) {
    }
}
