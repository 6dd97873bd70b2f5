package media.timeline;

import app.fx.OverlayClip;

import app.media2.MediaDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class WatermarkAdder {

    /**
     * Replaces the overlays of the given media database with a single
     * watermark clip, centred `padding` pixels in from the bottom-right
     * corner of the canvas.
     *
     * @param mediaInfo enclosing `MediaDatabase`.
     * @param layer     layer value of the clip.
     * @param border    watermark bounds; [2] and [3] are its width and height.
     * @param padding   distance from the canvas edge in pixels.
     * @param tag       value stored in the clip's tag.
     */
    public static void addWatermark(
            MediaDatabase mediaInfo,
            int layer,
            int[] border,
            int padding,
            int canvasWidth,
            int canvasHeight,
            String tag) {
        Intrinsics.checkNotNullParameter(mediaInfo, "<this>");
        Intrinsics.checkNotNullParameter(border, "border");
        // Every existing overlay is removed, leaving only the watermark.
        mediaInfo.getOverlayClips().clear();
        // For example, a 1080x1920 canvas, 200x100 border and padding 20 give a centre of (960,
        // 1850).
        float centerX = (float) canvasWidth - ((float) border[2] / 2) - padding;
        float centerY = (float) canvasHeight - ((float) border[3] / 2) - padding;
        OverlayClip clip = new OverlayClip();
        // The id comes from mediaInfo, so each call consumes a new one.
        clip.setId(mediaInfo.nextClipId());
        clip.kind = 0;
        clip.label = "watermark";
        clip.layer = layer;
        clip.tag = tag;
        clip.rotation = 0.0f;
        clip.sourceWidth = mediaInfo.getSourceWidth();
        clip.x = centerX;
        clip.y = centerY;
        // border must hold at least four entries; only [2] and [3] are read here.
        clip.width  = border[2];
        clip.height = border[3];
        clip.baseWidth  = border[2];
        clip.baseHeight = border[3];
        clip.setBorder(border);
        clip.canvasWidth  = canvasWidth;
        clip.canvasHeight = canvasHeight;
        mediaInfo.getOverlayClips().add(clip);
    }
}
