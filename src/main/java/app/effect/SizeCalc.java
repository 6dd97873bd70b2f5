package app.effect;

/**
 * The size and media type of a picture the renderer holds; and the sample size that brings a
 * w x h picture within the largest texture side, for n bytes per pixel kept within a quarter of
 * the heap.
 */
public final class SizeCalc {
    public final MediaType mediaType;
    public final int width, height;

    public SizeCalc(MediaType mediaType, int width, int height) {
        this.mediaType = mediaType;
        this.width = width;
        this.height = height;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public static int[] calculate(int w, int h, int n) {
        int sample = 1;
        long budget = Runtime.getRuntime().maxMemory() / 4;
        while (Math.max(w, h) / sample > RenderSettings.maxTextureSize
                || (long) (w / sample) * (h / sample) * n > budget) {
            sample *= 2;
        }
        return new int[] {sample, w / sample, h / sample};
    }
}
