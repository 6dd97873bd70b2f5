/*
 * Abstract base for a timeline effect: it holds the effect's position, progress, slot index,
 * active flag, a fixed table of frame renderers per layer, and its parameter set. Callers drive it
 * through update, which goes to onUpdate and then to the subclass's onProgress. Subclasses must
 * also supply the float and string parameter setters. parseType maps a resource name to an effect
 * kind by substring, checking the kinds in a fixed order.
 */
package app.effect;

import app.editor.EditorView;
import app.filter.EffectParams;

public abstract class EffectBase {

    public EditorView listener;
    public EffectType type = EffectType.UNDEFINED;

    public float position = 0.0f;
    public float progress = 0.0f;
    /** The clip length, as progress; read under this name by the older effects. */
    public float duration = 0.0f;
    public int index = -1;
    public boolean active = false;

    public FrameRenderer[] layers;
    public EffectParams params;

    /**
     * Read when each effect is constructed to size its layers array, and read again by setLayer to
     * bound indices.
     */
    public static int maxLayers = 16;

    public EffectBase() {
        layers = new FrameRenderer[maxLayers];
        params = new EffectParams();
    }

    public void setListener(EditorView listener) {
        this.listener = listener;
    }

    public void update(float progress, RenderParams renderParams) {
        onUpdate(progress, renderParams);
    }

    /**
     * Checks run in order and the first match wins. For example, "fx_filter_transition" yields
     * TRANSITION, not FILTER. A name with no match gives UNDEFINED, and a null value throws from
     * indexOf. The result is only returned; the type field is not assigned.
     */
    public EffectType parseType(String value) {
        EffectType result = EffectType.UNDEFINED;
        if (value.indexOf("pip_new") != -1) {
            result = EffectType.PIPNEW;
        } else if (value.indexOf("subtitle-style") != -1) {
            result = EffectType.SUBTITLE;
        } else if (value.indexOf("theme_new") != -1) {
            result = EffectType.THEME;
        } else if (value.indexOf("fx-sound") != -1) {
            result = EffectType.FXSOUND;
        } else if (value.indexOf("transition") != -1) {
            result = EffectType.TRANSITION;
        } else if (value.indexOf("filter") != -1) {
            result = EffectType.FILTER;
        }
        return result;
    }

    public abstract void onProgress(float progress);

    /**
     * The default ignores renderParams and passes only the progress on.
     */
    public void onUpdate(float progress, RenderParams renderParams) {
        onProgress(progress);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.duration = progress;
    }

    public abstract void setFloatParam(String key, float value);

    public abstract void setStringParam(String key, String value);

    public void setLayer(int layerIndex, FrameRenderer renderer) {
        // An out-of-range index falls back to slot 0 and replaces whatever renderer is there. For
        // example, layerIndex 16 or -1 with maxLayers 16 writes slot 0.
        int idx = (layerIndex < 0 || layerIndex >= maxLayers) ? 0 : layerIndex;
        layers[idx] = renderer;
    }

    public enum EffectType {
        UNDEFINED, THEME, FILTER, SUBTITLE, PIPNEW, FXSOUND, TRANSITION
    }
}
