package app.bitmap;

import android.graphics.PointF;
import android.graphics.RectF;

import app.effect.RenderSettings;
import hl.productor.aveditor.opengl.GlUtil;

/**
 * Offsets are in normalized units, where the view's shorter side is 1.0 and the origin is the view
 * centre.
 */
public class ZoomPanState {
    public PointF offset = new PointF();
    public float zoom = 1;

    public int viewWidth;
    public int viewHeight;
    public int imageWidth;
    public int imageHeight;

    public float normWidth;
    public float normHeight;
    public float ratioWidth;
    public float ratioHeight;
    public int rotation;
    public int targetSize;
    public int rotationDegrees = 0;

    public boolean fitMode = true;
    public boolean fillMode = false;

    public float fitScale = 1;

    public float minZoom;
    public float maxZoom;

    public android.graphics.RectF displayRect = new android.graphics.RectF();
    public android.graphics.RectF cropRect = new android.graphics.RectF();

    public float getCropTop(boolean useScale) {
        return useScale ? cropRect.top * fitScale : cropRect.top;
    }

    public float getCropBottom(boolean useScale) {
        return useScale ? cropRect.bottom * fitScale : cropRect.bottom;
    }

    public float getCropHeight(boolean useScale) {
        return getCropBottom(useScale) - getCropTop(useScale);
    }

    public float getCropRight(boolean useScale) {
        return useScale ? cropRect.right * fitScale : cropRect.right;
    }

    public float getCropWidth(boolean useScale) {
        return getCropRight(useScale) - getCropLeft(useScale);
    }

    public float getCropLeft(boolean useScale) {
        return useScale ? cropRect.left * fitScale : cropRect.left;
    }

    public void copyOffset(PointF point) {
        point.set(offset);
    }

    public float getCenterX() {
        // With a 1080x1920 view and offset.x 0.1, this gives 108 + 540 = 648 px.
        return (offset.x * Math.min(viewWidth, viewHeight) + viewWidth / 2.0f);
    }

    public float getCenterY() {
        return (offset.y * Math.min(viewWidth, viewHeight) + viewHeight / 2.0f);
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Falls back to the raw zoom while the image size is unset.
     */
    public float getFitZoom() {
        final int imageMin = Math.min(imageWidth, imageHeight);
        if (imageMin <= 0) {
            return zoom;
        }
        return (float) Math.min(viewWidth, viewHeight) / imageMin * zoom;
    }

    /**
     * Returns a distance; abs drops the sign.
     */
    public int offsetXToPixels(float x) {
        return (int) (Math.abs(x - offset.x)
                * Math.min(viewWidth, viewHeight));
    }

    public int offsetYToPixels(float y) {
        return (int) (Math.abs(y - offset.y)
                * Math.min(viewWidth, viewHeight));
    }


    public final boolean isValid() {
        return viewWidth > 0
                && viewHeight > 0
                && imageWidth > 0
                && imageHeight > 0;
    }

    // Zooming and panning is only impacted by image size and view size, so the
    // scale amount is applied to all coordinates in the other conversion functions
    public final void updateScale() {
        if (!isValid()) {
            return;
        }
        // The normalized size of the view, on a scale of +/- 1.0
        // 视图的标准化大小，缩放 +/- 1.0
        final int viewMin = Math.min(viewWidth, viewHeight);
        final int imageMin = Math.min(imageWidth, imageHeight);
        normWidth = viewWidth / (float) viewMin;
        normHeight = viewHeight / (float) viewMin;
        // The normalized image sizes, equalized such that the smallest side is 1.0
        // 标准化图像大小，同等大小，以便最小边为 1.0
        ratioWidth = imageWidth / (float) imageMin;
        ratioHeight = imageHeight / (float) imageMin;

        // For a 1920x1080 image in a 1080x1920 view, ratioWidth is 1.78 and normHeight is 1.78.
        // That gives minZoom 0.25 / 1.78 ≈ 0.14 and maxZoom 1.78 * 4 / 1 ≈ 7.1.
        minZoom = 0.25f / Math.max(ratioWidth, ratioHeight);
        maxZoom = Math.max(normWidth, normHeight) * 4 / Math.min(ratioWidth, ratioHeight);

        if (imageWidth > 0 && imageHeight > 0)
            fitScale = Math.min(rotation / (float) imageWidth, targetSize / (float) imageHeight);
        else
            fitScale = 1;
        updateFit();
    }

    public final void updateFit() {
        if (!isValid()) {
            return;
        }

        // Normalized image size with the rotation applied
        float[] rotated = GlUtil.getRotatedSize(ratioWidth, ratioHeight, rotationDegrees);

        final int imageMin = Math.min(imageWidth, imageHeight);

        // Fit mode recentres the image and zeroes displayRect and cropRect. Fill covers the view
        // (max), while fit shows the whole image (min).
        if (fitMode) {
            if (fillMode) {
                offset.x = offset.y = 0;
                zoom = Math.max(normWidth / rotated[0], normHeight / rotated[1]);
            } else {
                offset.x = offset.y = 0;
                zoom = Math.min(normWidth / rotated[0], normHeight / rotated[1]);
            }
            displayRect.left = displayRect.top = displayRect.right = displayRect.bottom = 0;
            cropRect.left = cropRect.top = cropRect.right = cropRect.bottom = 0;
        } else {
            float nWidth = normWidth / 2;
            float nHeight = normHeight / 2;
            zoom = Math.min(Math.max(minZoom, zoom), maxZoom);
            float zWidth = rotated[0] * zoom / 2;
            float zHeight = rotated[1] * zoom / 2;

            // An image smaller than the view in both directions is zoomed to fit the view
            if (rotated[0] * zoom < normWidth && rotated[1] * zoom < normHeight) {
                zoom = Math.min(normWidth / rotated[0], normHeight / rotated[1]);
                zWidth = rotated[0] * zoom / 2;
                zHeight = rotated[1] * zoom / 2;
            }
            // Confine the output rectangle so that it leaves no gap at the view edges
            if ((nWidth - (zWidth + offset.x)) > 0 || (offset.x - zWidth + nWidth) > 0) {
                if ((nWidth - (zWidth + offset.x)) > 0 && (offset.x - zWidth + nWidth) > 0) {
                    offset.x = 0;
                } else {
                    float d = Math.min(Math.abs(nWidth - (zWidth + offset.x)), Math.abs(offset.x - zWidth + nWidth));

                    offset.x += (nWidth - (zWidth + offset.x)) > 0 ? d : -d;
                }
            }
            if ((nHeight - (zHeight + offset.y)) > 0 || (offset.y - zHeight + nHeight) > 0) {
                if ((nHeight - (zHeight + offset.y)) > 0 && (offset.y - zHeight + nHeight) > 0) {
                    offset.y = 0;
                } else {
                    float d = Math.min(Math.abs(nHeight - (zHeight + offset.y)), Math.abs(offset.y - zHeight + nHeight));

                    offset.y += (nHeight - (zHeight + offset.y)) > 0 ? d : -d;
                }
            }

            displayRect.left = offset.x - zWidth;
            displayRect.right = offset.x + zWidth;
            displayRect.top = offset.y - zHeight;
            displayRect.bottom = offset.y + zHeight;
            // Visible part of the image, in image pixels
            cropRect.left = (-nWidth - displayRect.left) * imageMin / zoom;
            cropRect.right = (nWidth - displayRect.left) * imageMin / zoom;
            cropRect.top = (-nHeight - displayRect.top) * imageMin / zoom;
            cropRect.bottom = (nHeight - displayRect.top) * imageMin / zoom;

        }
    }

    public void reset() {
        fitMode = true;
        updateFit();
    }

    /**
     * rotationDegrees and fillMode are updated even when the state is not valid yet. An all-zero
     * rect or a non-positive size falls back to fit mode.
     */
    public void setTransform(int x, int y, int width, int height, int degrees, boolean useTargetSize) {
        rotationDegrees = degrees;
        fillMode = RenderSettings.paused;
        if (!isValid()) {
            return;
        }

        // Skip readjustment for identity
        if (x == 0 && y == 0 && width == 0 && height == 0) {
            fitMode = true;
        } else if (width <= 0 || height <= 0) {
            // Invalid rectangle defaults to image size, so reset to fit the view
            fitMode = true;
        } else {
            // In order to figure out the matching zoom and panning, map the center
            // and scale of the input rectangle to the normalized scaling of the view
            // 为了计算匹配的缩放和平移，将输入矩形的中心和缩放比例 映射到视图的标准化缩放
            fitMode = false;

            final int imageMin = Math.min(imageWidth, imageHeight);
            float scale = 1;
            if (useTargetSize)
                scale = fitScale;

            float[] rotated = GlUtil.getRotatedSize(ratioWidth, ratioHeight, degrees);

            // Calculate the scale, based on the unit normalized coordinate space
            // where the video is displayed. The unit scaling essentially needs to
            // be converted to pixels (thus, multiplied by the image rect size)
            // 根据显示视频的单位标准化坐标空间计算比例。单位缩放本质上需要*转换为像素（因此乘以图像矩形大小）
            zoom = normWidth * imageMin * scale / (float) width;
            zoom = Math.min(Math.max(zoom, minZoom), maxZoom);

            // The pan offset is the center of the zoom rectangle, measured from the
            // center of the view in normalized units.
            offset.x = rotated[0] / 2 * zoom
                    - ((normWidth / 2) + (x / scale * zoom) / imageMin);
            offset.y = rotated[1] / 2 * zoom
                    - ((normHeight / 2) + (y / scale * zoom) / imageMin);

        }
        updateFit();
    }

    // x and y are raw pixel offsets, not normalized
    public void pan(final float x, final float y) {
        if (!isValid()) {
            return;
        }

        fitMode = false;

        // Scale the coordinates to the normalized base scale of the view
        // This allows for panning to be independent of the zoom level
        // 将坐标缩放到视图的标准化基准比例 这允许平移独立于缩放级别
        final int viewMin = Math.min(viewWidth, viewHeight);
        // Pixels become normalized units: a viewMin of 1080 and x of 108 add 0.1.
        offset.x += x / viewMin;
        offset.y += y / viewMin;
        updateFit();
    }

    public void zoomAt(final float zoom, final float x, final float y) {
        if (!isValid()) {
            return;
        }

        // The pivot coordinates are in pixels and are standardized into a base
        // scale by dividing by the view's smallest dimension
        final int baseZoomScale = Math.min(viewWidth, viewHeight);
        final float pivotX = x / baseZoomScale;
        final float pivotY = y / baseZoomScale;

        float preZoom = this.zoom;
        // The incoming zoom is clamped, while preZoom keeps the old value for the pivot ratio.
        this.zoom = Math.min(Math.max(zoom, minZoom), maxZoom);

        // Keep the pivot point fixed while zooming
        offset.x = (offset.x - pivotX) * (this.zoom / preZoom) + pivotX;
        offset.y = (offset.y - pivotY) * (this.zoom / preZoom) + pivotY;
        fitMode = false;
        updateFit();

    }

    public void zoomAtCenter(final float zoom, final float x, final float y) {
        // Converts top-left based pixels into pixels measured from the view centre, which is what
        // zoomAt expects.
        final float pivotX = x - viewWidth / 2.0f;
        final float pivotY = y - viewHeight / 2.0f;
        zoomAt(zoom, pivotX, pivotY);

    }

    public void setSize(int viewWidth, int viewHeight, int imageWidth, int imageHeight, int rotation, int renderSize) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.rotation = rotation;
        this.targetSize = renderSize;
        // Swaps the image dimensions when the image's orientation disagrees with the comparison of
        // rotation and renderSize. A square image is never swapped.
        if ((imageWidth > imageHeight && rotation < renderSize) ||
                (imageWidth < imageHeight && rotation > renderSize)) {
            this.imageWidth = imageHeight;
            this.imageHeight = imageWidth;
        }
        // Also runs updateFit, so limits and rects follow the new sizes.
        updateScale();
    }
}
