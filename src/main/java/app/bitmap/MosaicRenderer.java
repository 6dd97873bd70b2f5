/*
 * Places a viewport rectangle inside the display by filling vertex vectors inherited from
 * ViewTransform: vertexB gets the display-to-viewport scale, vertexD the viewport's center offset
 * in normalized units, and vertexC an enlarged extent. updateViewport stores a new rectangle and
 * recomputes only when the size or rectangle changed and the transform is ready.
 */
package app.bitmap;

import android.graphics.Rect;

import hl.productor.aveditor.opengl.GlUtil;

public class MosaicRenderer extends ViewTransform{
    public static class ViewportRect {
        public Rect rect = null;

        public ViewportRect() {
            rect = new Rect();

        }

        public boolean matches(int left, int top, int width, int height) {
            return rect.left == left && rect.top == top &&
                    rect.width() == width && rect.height() == height;
        }

        public boolean isNonEmpty() {
            return rect.width() > 0 && rect.height() > 0;
        }

        public void set(int left, int top, int width, int height) {
            rect.left = left;
            rect.top = top;
            rect.right = left + width;
            rect.bottom = top + height;
        }
    }

    public ViewportRect viewport;

    public MosaicRenderer() {
        viewport = new ViewportRect();
    }

    /**
     * Example: a 1080x1920 display with a viewport covering it gives vertexB (1,1) and x = y = 0.
     * With fill mode on, both axes pass the near-full test with no growth, so dirty becomes false.
     * vertexC ends at (1.4, 1.4).
     */
    public final void updateMatrix() {
        vertexA[0] = 1;
        vertexA[1] = 1;
        vertexB[0] = displayWidth / viewport.rect.width();
        vertexB[1] = displayHeight / viewport.rect.height();

        float centerCropCenterX = (viewport.rect.left + viewport.rect.right) / 2.f;
        float centerCropCenterY = (viewport.rect.top + viewport.rect.bottom) / 2.f;

        float x = ((float)displayWidth / 2 - centerCropCenterX) * 2.f / viewport.rect.width();
        // The y difference is taken in the opposite order from x, so a viewport centered below the
        // display center yields a positive y.
        float y = (centerCropCenterY - (float)displayHeight / 2) * 2.f  / viewport.rect.height();

        vertexD[0] = x;
        vertexD[1] = y;

        boolean fixX = false, fixY = false;

        // When the view almost spans the whole axis, widen the scale so it fully covers it.
        if((x - vertexB[0]) < -1.0 + 0.03f && (x + vertexB[0]) > 1.0 - 0.03f && GlUtil.isFillMode( sizeInfo.height)){
            // dx is the larger gap between the span x±vertexB[0] and the edges -1 and 1; for x = 0
            // and vertexB[0] = 0.98 it is 0.02, raising the scale to 1.
            float dx = Math.max(x - vertexB[0] + 1, 1 - x - vertexB[0]);
            if (dx > 0) {
                vertexB[0] += dx;
            }

            fixX = true;

        }

        if((y - vertexB[1]) < -1.0 + 0.03f && (y + vertexB[1]) > 1.0 - 0.03f && GlUtil.isFillMode( sizeInfo.height)){
            float dy = Math.max(y - vertexB[1] + 1, 1 - y - vertexB[1]);
            if (dy > 0) {
                vertexB[1] += dy;
            }

            fixY = true;
        }

        if (fixX && fixY ) {
            dirty = false;
        } else {
            dirty = true;
        }

        float maxX = 1.f;
        float maxY = 1.f;

        float limitX = Math.max(Math.abs(x - 1), Math.abs(x + 1));
        float limitY = Math.max(Math.abs(y - 1), Math.abs(y + 1));

        // One factor serves both axes: the largest of 1 and, on either axis, the distance from the
        // offset to the far edge divided by the scale.
        maxX = Math.max(1.f, Math.max(limitX / vertexB[0], limitY / vertexB[1]));
        maxY = maxX;

        maxX *= 1.4f * (1.f);
        maxY *= 1.4f * (1.f);

        vertexC[0] = vertexB[0] * maxX;
        vertexC[1] = vertexB[1] * maxY;
    }

    public void updateViewport(int widthIn, int heightIn, int orientation, int widthChanged, int widthOfTmp, int boxWidth, int dx, int dy, int w, int h) {
        boolean isTextureChanged = super.setSize(widthIn, heightIn, orientation, widthChanged, widthOfTmp, boxWidth);

        boolean isViewportChanged = !viewport.matches(dx, dy, w, h);
        if(isTextureChanged || isViewportChanged) {
            viewport.set(dx, dy, w, h);
            // The non-empty check keeps updateMatrix from dividing by a zero viewport width or
            // height.
            if(isReady() && viewport.isNonEmpty()) {
                updateMatrix();
            }
        }
    }
}
