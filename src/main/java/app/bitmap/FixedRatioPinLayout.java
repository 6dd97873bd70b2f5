/*
 * Fills three pairs of scale factors held by the parent class. vertexA is the texture size over
 * its shorter side. vertexB scales the video to fit inside the display area. vertexC comes from
 * the custom size values. All inputs are normalized first, so the shorter side of the texture or
 * video becomes 1. updateBounds stores new sizes through setSize and reruns updateLayout only when
 * that call returns true and isReady holds.
 */
package app.bitmap;

import hl.productor.aveditor.opengl.GlUtil;

// Computes the normalized fit and scale factors for drawing a video into a texture
public class FixedRatioPinLayout extends ViewTransform {

    public final void updateLayout() {
        // Dividing by the shorter side gives 1 on that axis; a 1920x1080 texture gives vertexA =
        // (1.78, 1).
        float textureNormalizeScale = Math.min(textureWidth, textureHeight);
        vertexA[0] = textureWidth / textureNormalizeScale;
        vertexA[1] = textureHeight / textureNormalizeScale;
        // 原始尺寸归一化
        float videoNormalizeScale = Math.min(sizeInfo.videoWidth, sizeInfo.videoHeight);
        float videoWidth = sizeInfo.videoWidth / videoNormalizeScale;
        float videoHeight = sizeInfo.videoHeight / videoNormalizeScale;

        // 显示尺寸归一化
        float displayWidth = this.displayWidth / textureNormalizeScale;
        float displayHeight = this.displayHeight / textureNormalizeScale;
        // 缩放到fit inside
        float scale = videoWidth / displayWidth;
        // The smaller ratio makes both axes fit; video (1.78, 1) in display (1, 1) gives min(1.78,
        // 1) = 1, so vertexB = (0.56, 1).
        scale = Math.min(scale, videoHeight / displayHeight);
        vertexB[0] = scale / videoWidth;
        vertexB[1] = scale / videoHeight;

        // 如果已经设置缩放
        float customWidth = scaledWidth / textureNormalizeScale;
        float customHeight = this.scale / textureNormalizeScale;
        // An axis whose custom value is zero or negative counts as 1.0, and the larger of the two
        // ratios wins.
        scale = Math.max(customWidth > 0 ? videoWidth / customWidth : 1.0f,
                customHeight > 0 ? videoHeight / customHeight : 1.0f);
        vertexC[0] = scale / videoWidth;
        vertexC[1] = scale / videoHeight;

        // 比例是否足够接近
        dirty = true;
        // When the video and display aspect ratios differ by less than 0.03, dirty is cleared and
        // vertexB becomes the plain inverse of the display size, with no fit scaling.
        if (GlUtil.isValid(sizeInfo.height)
                && Math.abs(videoWidth / videoHeight - displayWidth / displayHeight) < 0.03) {
            dirty = false;
            vertexB[0] = 1.0f / displayWidth;
            vertexB[1] = 1.0f / displayHeight;
        }
    }

    @Override
    public void updateBounds(int textureWidth, int textureHeight, int width, int height, int displayWidth, int displayHeight) {
        if (setSize(textureWidth, textureHeight, width, height, displayWidth, displayHeight)
                && isReady()) {
            updateLayout();
        }
    }
}
