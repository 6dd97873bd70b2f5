/*
 * Holds one decoded GIF frame's bitmap and its display delay.
 */
package apng;

import android.graphics.Bitmap;

public class GifFrame {
    public Bitmap bitmap;
    public int duration;

    public GifFrame(Bitmap bitmap, int duration) {
        this.bitmap = bitmap;
        this.duration = duration;
    }
}
