package app.video.theme;

/**
 * A subtitle placed by a rectangle given as fractions of the view.
 */
public class NormalizedSubtitleEffect extends SubtitleEffect {
    /**
     * A theme package's transition layout: its type, the clip and effect lengths in seconds and
     * each effect's folder in the package.
     */
    public static class TranslationInfo {
        public int translationType;
        public float[] clipDurations;
        public float[] effectDurations;
        public String[] effectPaths;
    }

    public int fxType;
    public float normalizedWidth, normalizedHeight, normalizedOffsetX, normalizedOffsetY;
    public float normalizedHeightAssociate;

    public void setFxType(int fxType) {
        this.fxType = fxType;
    }

    public void setNormalizedWidth(float v) {
        normalizedWidth = v;
    }

    public void setNormalizedHeight(float v) {
        normalizedHeight = v;
    }

    public void setNormalizedOffsetX(float v) {
        normalizedOffsetX = v;
    }

    public void setNormalizedOffsetY(float v) {
        normalizedOffsetY = v;
    }

    public void setNormalizedHeightAssociate(float v) {
        normalizedHeightAssociate = v;
    }

    /** With a normalized rectangle, it sets the sticker's size and centre in the view. */
    @Override
    public float[] transformMatrix() {
        if (normalizedWidth > 0 && normalizedHeight > 0) {
            stickerWidth = normalizedWidth * viewWidth;
            stickerHeight = normalizedHeight * viewHeight;
            posX = (normalizedOffsetX + normalizedWidth / 2f) * viewWidth;
            posY = (normalizedOffsetY + normalizedHeight / 2f) * viewHeight;
        }
        return super.transformMatrix();
    }
}
