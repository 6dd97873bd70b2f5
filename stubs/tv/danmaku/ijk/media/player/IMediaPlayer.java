/*
 * Stand-in for ijkplayer's player interface (the ijkplayer library is not served and its native
 * player cannot load on a JVM): only the members the app's player code calls.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void setSpeed(float speed);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void start();

    void pause();

    void stop();

    void release();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
