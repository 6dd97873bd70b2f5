package animation;

import android.graphics.Bitmap;

/**
 * One decoded frame of an animated sticker: its picture, its delay, and the length of the whole
 * loop.
 */
public class AnimationFrame {
    public Bitmap bitmap;
    public int delay;
    public int index;
    public int frameCount;
    public int totalDelay;

    public AnimationFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setTotalDelay(int totalDelay) {
        this.totalDelay = totalDelay;
    }

    public int getDelay() {
        return delay;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /** The loop length. */
    public int getDuration() {
        return totalDelay;
    }
}
