/*
 * Holds process-wide render and export settings as mutable static fields with defaults, readable
 * and writable from anywhere. updateMaxSize adjusts several of them from a frame size and the
 * device core count. The remaining methods are simple accessors, plus two capability checks.
 */
package app.effect;

import android.content.Context;

import app.editor.EditorEngine;
import app.fx.FxProtectWaterMarkEntity;
import app.core.DeviceInfo;

public class RenderSettings {

    public static boolean singleThreadRender = true;
    public static boolean hwDecodeEnabled;
    public static boolean hwEncodeEnabled;
    public static boolean debugRender;
    public static boolean highQualityScale = true;
    public static boolean forceReinit;
    public static boolean smoothScaling = true;
    public static boolean legacyRender;
    public static boolean renderEnabled = true;
    public static boolean autoAdjust = true;

    public static int qualityLevel = 1;

    public static boolean previewEnabled = true;

    public static String lastPath = "";

    public static int threadCount = 3;
    public static int outputChannels = 2;
    public static int bitrateKbps = 3112;
    public static int maxTextureSize = 4096;
    public static int maxWidth = 1080;
    public static int maxHeight = 1920;
    public static int scaleMode = 2;
    public static int blendMode = 2;
    public static int sampleMode = 2;

    public static int filterQuality = 2;

    public static boolean hasAudio;
    public static boolean hasVideo;

    public static boolean exporting;

    public static int alignedWidth = 1920;
    public static int alignedHeight = 1088;

    public static FxProtectWaterMarkEntity store = new FxProtectWaterMarkEntity();
    public static int previewWidth = 480;
    public static int previewHeight = 360;
    public static boolean paused;
    public static boolean useFbo = true;
    public static int scale = 1;
    public static boolean gpuSupported = true;
    public static boolean usePbo = true;
    public static boolean lowMemory;
    public static boolean recording;
    public static boolean hdrMode;
    public static boolean slowMode;

    public static void updateMaxSize(int width, int height) {
        // A width above 1446 stores the aligned size swapped. For example, 1920x1080 sets
        // alignedWidth 1080 and alignedHeight 1920.
        if (width > 1446) {
            alignedWidth = height;
            alignedHeight = width;
        }
        // The maximum size only shrinks. For example, 720x1280 (921600 pixels) is below 1080x1920
        // (2073600), so it becomes the new maximum; a larger frame leaves the maximum alone.
        if (maxWidth * maxHeight > width * height) {
            maxWidth = width;
            maxHeight = height;
        }
        // Only clears lowMemory and slowMode, never sets them. For example, 480x800 is exactly
        // 384000 and qualifies.
        if (width * height <= 384000) {
            lowMemory = false;
            slowMode = false;
        }
        // Four or more cores switch to multi-threaded rendering, which changes how
        // RenderTarget.resize picks texture sizes.
        if (DeviceInfo.getCoreCount() >= 4) {
            singleThreadRender = false;
        } else {
            singleThreadRender = true;
        }
    }

    public static int getPadding(boolean aspectMode) {
        // 16 in aspect mode, 50 otherwise.
        return aspectMode ? 16 : 50;
    }

    public static boolean isRenderEnabled() {
        return renderEnabled;
    }

    public static void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
    }

    public static int getScale() {
        return scale;
    }

    public static void setScale(int value) {
        // Zero and negative values are ignored and the previous scale is kept.
        if (value > 0) {
            scale = value;
        }
    }

    public static boolean isLowEndDevice(Context context) {
        // Returns false for every context.
        return false;
    }

    public static boolean isGpuSupported(Context context) {
        // Reports false until EditorEngine.instance says fonts are ready, then returns the
        // gpuSupported flag.
        return EditorEngine.instance.isFontReady() ? gpuSupported : false;
    }
}
