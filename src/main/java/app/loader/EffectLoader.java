package app.loader;

import java.io.File;

import app.video.theme.NormalizedSubtitleEffect;
import app.video.theme.SubtitleEffect;

/**
 * Loads a subtitle effect package; the size subtitle textures are made at.
 */
public final class EffectLoader {
    public static int textureWidth, textureHeight;

    /** Null when the package is missing. */
    public static SubtitleEffect load(String path, int mode) {
        if (path == null || !new File(path).exists()) return null;
        SubtitleEffect effect = new NormalizedSubtitleEffect();
        effect.setType(mode);
        return effect.load(path) ? effect : null;
    }
}
