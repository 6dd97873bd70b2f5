/*
 * Keeps the source size, view size, rotation, media type and an optional adjust rectangle with its
 * content size. From these it derives an output rectangle (offsetX, offsetY, outWidth, outHeight)
 * in rotated source pixels. Each setter writes and reruns updateLayout only when a value actually
 * changes. When there is nothing to apply or a size is missing, updateLayout leaves the output
 * fields at their last values and sets needsLayout to true. Otherwise it clears needsLayout.
 */
package app.bitmap;

import app.editor.EditorEngine;
import app.effect.MediaType;
import app.effect.RenderSettings;
import hl.productor.aveditor.opengl.GlUtil;
import log.Logger;

public class PinLayoutHelper {
    public int outWidth;
    public int outHeight;
    public int offsetX;
    public int offsetY;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int adjustX = 0;
    public int adjustY = 0;
    public int adjustWidth = 0;
    public int adjustHeight = 0 ;
    public int contentWidth = 0;
    public int contentHeight = 0;
    /**
     * Copy of RenderSettings.paused taken at the last setAdjust; isNoOp reads it.
     */
    public boolean flagSet = false;
    public int rotation = 0;
    public int srcWidth = 0;
    public int srcHeight = 0;
    public MediaType mediaType = MediaType.Unknown;
    public boolean needsLayout = true;

    public int getOutHeight() {
        return outHeight;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public boolean isNeedsLayout() {
        return needsLayout;
    }

    public final boolean hasValidSize() {
        return srcHeight > 0 && srcWidth > 0 && viewWidth > 0 && viewHeight > 0;
    }

    /**
     * No-op when the flag is clear and the whole adjust rectangle is zero, or for an image whose
     * rectangle starts at 0,0 and matches the content size exactly.
     */
    public final boolean isNoOp(){
        if(!flagSet && adjustX == 0 && adjustY == 0 && adjustWidth == 0 && adjustHeight == 0) {
            return  true;
        }
        if(mediaType == MediaType.Image && adjustX == 0 && adjustY == 0
                && adjustWidth == contentWidth && adjustHeight == contentHeight) {
            return  true;
        }else {
            return false;
        }
    }

    public void setViewSize(int width, int height) {
        if(width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            updateLayout();
        }
    }

    public void setAdjust(int x, int y, int width, int height, int contentW, int contentH) {
        if(adjustX != x || adjustY != y || adjustWidth != width || adjustHeight != height ||
                contentWidth != contentW || contentHeight != contentH || flagSet != RenderSettings.paused) {
            adjustX = x;
            adjustY = y;
            adjustWidth = width;
            adjustHeight = height;
            contentWidth = contentW;
            contentHeight = contentH;
            flagSet = RenderSettings.paused;
            updateLayout();
        }
    }

    public void setMediaType(MediaType type) {
        if(mediaType != type) {
            mediaType = type;
            updateLayout();
        }
    }

    public void setRotation(int rot) {
        if(rotation != rot) {
            rotation = rot;
            updateLayout();
        }
    }

    public void setSrcSize(int width, int height) {
        if(srcWidth != width || srcHeight != height) {
            srcWidth = width;
            srcHeight = height;
            updateLayout();
        }
    }

    public final void updateLayout() {
        // Returning early keeps the previous offset and size values.
        if(isNoOp() || !hasValidSize()) {
            needsLayout = true;
            return;
        }

        needsLayout = false;
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "MediaPinLayoutHelper", "topleftXloc=" + adjustX + ",topleftYloc=" + adjustY);
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "MediaPinLayoutHelper", "adjustWidth=" + adjustWidth + ",adjustHeight=" + adjustHeight);
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "MediaPinLayoutHelper", "srcWidth=" + srcWidth + ",srcHeight=" + srcHeight);
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "MediaPinLayoutHelper", "rotation=" + rotation);
        // width and height describe the source after the normalized rotation, so every later
        // offset is in that rotated space.
        int rot = GlUtil.normalizeRotation(rotation);
        int width = GlUtil.getRotatedWidth(srcWidth, srcHeight, rot);
        int height = GlUtil.getRotatedHeight(srcWidth, srcHeight, rot);
        float scale = 1;
        // For images, adjust values are in content coordinates and are scaled by the ratio of
        // shorter sides; a 4000x3000 source with 1000x750 content gives scale 4.
        if (mediaType == MediaType.Image && contentWidth > 0 && contentHeight > 0) {
            scale = (float) ((Math.min(width, height) + 0.0) / (Math.min(contentHeight, contentWidth) + 0.0));
        }

        // An explicit rectangle is scaled and truncated to int; the view size is not used.
        if (adjustX != 0 || adjustY != 0 || adjustWidth != 0 || adjustHeight != 0) {
            offsetX = (int) (0.0f + adjustX * scale);
            offsetY = (int) (0.0f + adjustY * scale);
            outWidth = (int) (0.0f + adjustWidth * scale);
            outHeight = (int) (0.0f + adjustHeight * scale);
        } else {
            // A square view takes a centered square crop; a 1920x1080 source gives offsetX 420 and
            // a 1080x1080 output.
            if (viewWidth == viewHeight) {
                offsetX = width > height ? (width - height) / 2 : 0;
                offsetY = width > height ? 0 : (height - width) / 2;
                outWidth = width > height ? height : width;
                outHeight = width > height ? height : width;
            } else if (viewWidth / (float) width > viewHeight / (float) height) {
                offsetX = 0;
                offsetY = (int) ((viewWidth / (float) width * height - viewHeight) / (2 * (viewWidth / (float) width)));
                outWidth = width;
                outHeight = (int) (viewHeight / (viewWidth / (float) width));
            } else {
                offsetX = (int) ((viewHeight / (float) height * width - viewWidth) / (2 * (viewHeight / (float) height)));
                offsetY = 0;
                outWidth = (int) (viewWidth / (viewHeight / (float) height));
                outHeight = height;
            }
        }
    }
}
