package app.filter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import app.editor.EditorEngine;
import app.editor.EditorState;
import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.RenderParams;
import app.loader.EffectLoader;
import app.video.theme.NormalizedSubtitleEffect;
import app.video.theme.SubtitleEffect;
import log.Logger;

/**
 * Draws a subtitle through a SubtitleEffect loaded from u3dPath. Parameters arrive as strings and
 * are pushed into the effect on every update.
 */
public class SubtitleFx extends EffectBase {

    public FrameRenderer texture = null;

    /**
     * These are static, so every instance shares one output size; setSize on any instance changes
     * it for all.
     */
    public static int sharedWidth;
    public static int sharedHeight;
    public static boolean sizeChanged;

    public Bitmap bitmap = null;
    public boolean dirty = false;
    public float textPosX;
    public float textPosY;
    public float rotation = 0;
    public float scale = 0;
    public String u3dPath;
    public int fadeShow = 0;
    public float stickerWidth = 0;
    public float stickerHeight = 0;
    public float startTime = 0;
    public float editorTime;
    public SubtitleEffect effect = null;

    public SubtitleFx(int width, int height) {
        textPosX = 0f;
        textPosY = 0f;
        setSize(width, height);
        texture = new FrameRenderer();
    }

    @Override
    public void setFloatParam(String name, float value) {
    }

    @Override
    public void setStringParam(String name, String value) {
        // A null or empty name is ignored, but value is not checked: a null or non-numeric value
        // throws from the parse or equals call.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        switch (name) {
            case "textPosY":
                float temptextPosY = Float.parseFloat(value);
                // Fields change and set dirty only when the parsed value differs. NaN never equals
                // itself, so a NaN value marks dirty every time.
                if (textPosY != temptextPosY) {
                    textPosY = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "textPosX":
                float temptextPosX = Float.parseFloat(value);
                if (textPosX != temptextPosX) {
                    textPosX = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "rotation":
                if (rotation != Float.parseFloat(value)) {
                    rotation = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "scale":
                if (scale != Float.parseFloat(value)) {
                    scale = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "u3dPath":
                if (!value.equals(u3dPath)) {
                    u3dPath = value;
                    dirty = true;
                    // The effect is reloaded only when the path changes; if loading yields null,
                    // onUpdate logs and skips drawing.
                    effect = EffectLoader.load(value, 3);
                }
                break;
            case "isFadeShow":
                if (fadeShow != Integer.parseInt(value)) {
                    fadeShow = Integer.parseInt(value);
                    dirty = true;
                }
                break;
            case "stickerWidth":
                if (stickerWidth != Float.parseFloat(value)) {
                    stickerWidth = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "stickerHeight":
                if (stickerHeight != Float.parseFloat(value)) {
                    stickerHeight = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "editorTime":
                if (editorTime != Float.parseFloat(value)) {
                    editorTime = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "startTime":
                if (startTime != Float.parseFloat(value)) {
                    startTime = Float.parseFloat(value);
                    dirty = true;
                }
                break;
            case "fx_type":
                // These keys act on whichever effect is loaded at that moment and don't set dirty,
                // so they must come after u3dPath. For other effect types they are dropped.
                if (effect instanceof NormalizedSubtitleEffect) {
                    ((NormalizedSubtitleEffect) effect).setFxType(Integer.parseInt(value));
                }
                break;
            case "normalizedHeight":
                if (effect instanceof NormalizedSubtitleEffect) {
                    ((NormalizedSubtitleEffect) effect).setNormalizedHeight(Float.parseFloat(value));
                }
                break;
            case "normalizedWidth":
                if (effect instanceof NormalizedSubtitleEffect) {
                    ((NormalizedSubtitleEffect) effect).setNormalizedWidth(Float.parseFloat(value));
                }
                break;
            case "normalizedOffsetX":
                if (effect instanceof NormalizedSubtitleEffect) {
                    ((NormalizedSubtitleEffect) effect).setNormalizedOffsetX(Float.parseFloat(value));
                }
                break;
            case "normalizedOffsetY":
                if (effect instanceof NormalizedSubtitleEffect) {
                    ((NormalizedSubtitleEffect) effect).setNormalizedOffsetY(Float.parseFloat(value));
                }
                break;
            case "normalizedHeightAssociate":
                if (effect instanceof NormalizedSubtitleEffect) {
                    ((NormalizedSubtitleEffect) effect).setNormalizedHeightAssociate(Float.parseFloat(value));
                }
                break;
        }
    }

    @Override
    public void onUpdate(float ratio, RenderParams params) {
        if (effect == null) {
            Logger.instance.print(EditorEngine.instance.getContext(), "SubtitleByStyle", "getSubtitleFxFromU3dPath() theme==null");
            return;
        }

        // All state is pushed on every frame, so the setters above only need to store values.
        effect.setType(3);

        effect.setSize(sharedWidth, sharedHeight);

        effect.setProgress(progress);

        effect.setRotation(rotation);
        effect.setPosition(textPosX, textPosY);
        effect.setScale(scale);
        effect.setLayer(0, texture);

        effect.setStickerSize(stickerWidth, stickerHeight);

        // dirty is cleared once the values have reached the effect; it only marks changes since
        // the last update.
        if (dirty) {
            clearDirty();
        }

        // While the editor has a pending change and fade show is on, the effect runs at editorTime
        // instead of the frame ratio.
        if (EditorState.hasPendingChange && fadeShow == 1) {
            effect.setFadeShow(true);
            effect.update(editorTime, params);
        } else {
            effect.setFadeShow(false);
            effect.update(ratio, params);

        }


    }

    @Override
    public void onProgress(float ratio) {
    }

    public void clearDirty() {
        this.dirty = false;
    }

    public void setTexture(FrameRenderer texture) {
        this.texture = texture;
    }

    /**
     * sizeChanged is raised when either dimension differs and is not cleared here. Both sizes
     * start at 0, so the first call with a nonzero size always raises it.
     */
    public static void setSize(int width, int height) {
        if (sharedHeight != height || sharedWidth != width) {
            sizeChanged = true;
        }
        sharedWidth = width;
        sharedHeight = height;
    }
}
