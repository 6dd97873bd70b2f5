package com.apng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Stand-in for the APNG reader library (not served by a registry): draws each frame onto the
 * animation's canvas at its offset with its blend and dispose operations, and returns the
 * canvas after the frame.
 */
public class FrameComposer {
    private Bitmap canvasBitmap;
    private Canvas canvas;
    private ApngFrame previous;
    private Bitmap beforePrevious;
    private final Paint source = new Paint();

    public void init(int width, int height) {
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        source.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public Bitmap compose(ApngFrame frame, Bitmap image) {
        if (previous != null) {
            if (previous.disposeOp == 1) {
                Paint clear = new Paint();
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRect(new Rect(previous.xOffset, previous.yOffset, previous.xOffset + previous.width, previous.yOffset + previous.height), clear);
            } else if (previous.disposeOp == 2 && beforePrevious != null) {
                canvas.drawBitmap(beforePrevious, 0, 0, source);
            }
        }
        beforePrevious = frame.disposeOp == 2 ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
        canvas.drawBitmap(image, frame.xOffset, frame.yOffset, frame.blendOp == 0 ? source : null);
        previous = frame;
        return canvasBitmap;
    }
}
