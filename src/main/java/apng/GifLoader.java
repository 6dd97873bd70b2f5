/*
 * Reads a raw resource or a file into memory on a new thread. Decodes it with Glide's
 * StandardGifDecoder and appends each frame, redrawn with the entry's mirror and alpha, to the
 * GifCacheEntry. Frames, duration and limit change together under the frames list's lock, so a
 * reader that locks the same list sees them agree. done is set in a finally block, so it becomes
 * true after success, an error or empty input alike.
 */
package apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Decodes a GIF on its own thread into an entry's frames, mirrored and faded as the entry asks.
 */
public class GifLoader {
    public final Context context;
    public final GifCacheEntry entry;

    public GifLoader(Context context, GifCacheEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public void loadResource(int resId) {
        load(() -> context.getResources().openRawResource(resId));
    }

    public void loadPath(String path) {
        load(() -> new FileInputStream(path));
    }

    private void load(Callable<InputStream> open) {
        new Thread(() -> {
            try (InputStream in = open.call()) {
                decode(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                entry.done = true;
            }
        }, "GifLoader").start();
    }

    private void decode(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the stream into memory until read returns 0 or -1, so the decoder gets the whole
        // file at once.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        // The provider allocates new bitmaps and arrays on each request and releases nothing,
        // leaving them to the garbage collector.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
            @Override public Bitmap obtain(int w, int h, Bitmap.Config config) { return Bitmap.createBitmap(w, h, config); }
            @Override public void release(Bitmap bitmap) { }
            @Override public byte[] obtainByteArray(int size) { return new byte[size]; }
            @Override public void release(byte[] bytes) { }
            @Override public int[] obtainIntArray(int size) { return new int[size]; }
            @Override public void release(int[] array) { }
        });
        decoder.read(bytes.toByteArray());
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance moves to the next frame and must come before getNextFrame; a null frame ends
            // the loop and keeps the frames already added.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) break;
            // Delays add up into duration, e.g. 100, 100 and 50 ms give 250.
            int delay = decoder.getNextDelay();
            GifFrame gifFrame = new GifFrame(styled(frame), delay);
            synchronized (entry.frames) {
                entry.frames.add(gifFrame);
                entry.duration += delay;
                entry.limit = entry.frames.size();
            }
        }
    }

    /** Mirror types as for stickers: 1 horizontal, 2 both, 3 vertical; markAlpha in percent. */
    private Bitmap styled(Bitmap frame) {
        Matrix m = new Matrix();
        if (entry.mirrorType == 1) m.postScale(-1, 1);
        else if (entry.mirrorType == 2) m.postScale(-1, -1);
        else if (entry.mirrorType == 3) m.postScale(1, -1);
        Bitmap out = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // For type 1 on a frame 200 wide, scale(-1,1) sends x to -x, and the shift of 200 then
        // sends it to 200-x, back inside the canvas.
        m.postTranslate(entry.mirrorType == 1 || entry.mirrorType == 2 ? frame.getWidth() : 0,
                entry.mirrorType == 2 || entry.mirrorType == 3 ? frame.getHeight() : 0);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Turns a percent into 0 to 255 with integer division: 100 gives 255, 50 gives 127.
        paint.setAlpha(entry.markAlpha * 255 / 100);
        canvas.drawBitmap(frame, m, paint);
        return out;
    }
}
