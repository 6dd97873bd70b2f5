/*
 * Draws a styled text subtitle as a blended, textured quad that can rotate, fade in and out, and
 * scroll across the screen. setStringParam copies editor values into the text style and position
 * fields; changes that alter the drawn glyphs set textDirty, and changes that alter size or angle
 * set transformDirty. onProgress consumes those flags in order, redrawing the text texture before
 * updateTransform recomputes the fit scales, then sets the per-frame uniforms and draws. Pixel
 * positions and box sizes are divided by screenWidth and screenHeight, so both must be nonzero.
 */
package app.filter;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLES30;

import app.editor.EditorEngine;
import app.effect.EffectBase;
import app.effect.ShaderProgram;
import app.bitmap.GlTexture;
import app.bitmap.SubtitleQuadBatch;
import app.bitmap.SubtitleRenderer;
import app.bitmap.TextLayer;
import log.Logger;

public class DynalSubtitleFx extends EffectBase {

    public final String name = "SubtitleDynalFx";
    public SubtitleQuadBatch textRenderer = new SubtitleQuadBatch();
    public SubtitleRenderer textBuilder = new SubtitleRenderer();
    public TextLayer.TextStyle textStyle = new TextLayer.TextStyle();
    public GlTexture layout = new GlTexture();
    public ShaderProgram shader = null;

    public String text = "";
    /**
     * Starts true so the first onProgress draws the text texture.
     */
    public boolean textDirty = true;

    /**
     * textWidth/textHeight are the target box and textPosX/textPosY the anchor, all in screen
     * pixels; rotationDeg is negated and converted to radians only when sent to the shader.
     */
    public float textWidth = 0, textHeight = 0, textPosX = 0f, textPosY = 0f, rotationDeg = 0f;
    /**
     * fadeShow goes straight to isFadeEnable, so any nonzero value turns on the fade ramps.
     */
    public int screenWidth, screenHeight, fadeShow = 0;

    // 移动
    public float moveSpeed = 0.5f;

    /**
     * 0 scrolls right to left, 1 left to right, 2 bottom to top and 3 top to bottom; any other
     * value leaves the subtitle at its anchor.
     */
    public int moveDirection = 1;
    public boolean loop = false;

    /**
     * The text box as a fraction of the screen, set by updateSize; they also stretch the scroll
     * duration in onProgress.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * xyScale is applied before rotation and xyScalePost after it; fitScale holds the sizes
     * updateTransform fits into the box, which also set the scroll range.
     */
    public float xyScaleX = 1f, xyScaleY = 1f, xyScalePostX = 1f, xyScalePostY = 1f, fitScaleX = 1f, fitScaleY = 1f;
    public boolean fitInside = true;
    public final float pivot = 0.5f;

    public boolean transformDirty = true;

    public DynalSubtitleFx(int width, int height) {
        super();
        screenWidth = width;
        screenHeight = height;

        // With smode 1 the glyph texture supplies only alpha and the color comes from cr/cg/cb,
        // giving one flat color; with smode 0 the texture's own colors are kept. Both multiply
        // alpha by the vertex fade.
        String frag = "varying vec2 textUV;\n" +
                "varying float fadeAlpha;\n" +
                "uniform int smode;uniform float cr;uniform float cb;uniform float cg;\n" +
                "uniform int loop;"+
                "void main(){\n" +
                "   vec4 c2=texture2D(hl_images[0],textUV);\n" +
                "   if(smode==1){" +
                "       c2=vec4(cr,cg,cb,c2.w * fadeAlpha);" +
                "gl_FragColor=c2;}\n" +
                "   else{" +
                "       c2=vec4(c2.x,c2.y,c2.z,c2.w * fadeAlpha);" +
                "gl_FragColor=c2;\n" +
                "   }\n" +
                "}\n";

        // Each vertex is scaled by xy_scale, rotated by rot, then scaled by xy_scale_post and
        // shifted by xy_offset. With fade_time 0.5, time 0.25 gives fadeAlpha 0.5, and the last
        // 0.5 s before duration ramps back to 0. textUV flips v for the glyph texture.
        String vert = "uniform float fade_time;\n" +
                "uniform vec2 xy_scale;\n" +
                "uniform vec2 xy_scale_post;\n" +
                "uniform vec2 xy_offset;\n" +
                "varying vec2 textUV;\n" +
                "varying float fadeAlpha;\n" +
                "uniform float rot;\n" +
                "vec2 rotate(vec2 pos,float r){\n" +
                "   vec2 tuv=vec2(0,0);\n" +
                "   float cs=cos(r);\n" +
                "   float si=sin(r);\n" +
                "   tuv.x=pos.x*cs-pos.y*si;\n" +
                "   tuv.y=pos.x*si+pos.y*cs;\n" +
                "   return tuv;\n" +
                "}\n" +
                "uniform int isFadeEnable;\n" +
                "void main(){\n" +
                "   fadeAlpha = 1.0;\n" +
                "   if(isFadeEnable != 0){\n" +
                "      if(time < fade_time){\n" +
                "          fadeAlpha = time / fade_time;\n" +
                "      }else if(time > duration - fade_time){\n" +
                "          fadeAlpha = (duration - time) / fade_time;\n" +
                "      }\n" +
                "   }\n" +
                "   float uvx=hlv_texcoord.x*target_fix.x;\n" +
                "   float uvy=hlv_texcoord.y*target_fix.y;\n" +
                "   float scalex  = hlv_position.x * xy_scale.x;\n" +
                "   float scaley  = hlv_position.y * xy_scale.y;\n" +
                "   vec4 postion = vec4(rotate(vec2(scalex, scaley), rot), hlv_position.z,1.0);" +
                "   postion.x = postion.x * xy_scale_post.x + xy_offset.x;\n" +
                "   postion.y = postion.y * xy_scale_post.y + xy_offset.y;\n" +
                "   gl_Position = postion;\n" +
                "   hlf_texcoord=vec2(uvx,uvy);\n" +
                "   textUV=vec2(hlv_texcoord.x,1.0 - hlv_texcoord.y);\n" +
                "}\n";

        shader = new ShaderProgram(vert, frag);
    }

    @Override
    public void setFloatParam(String key, float val) {

    }

    @Override
    public void setStringParam(String key, String val) {
        // Set only when the glyphs must be redrawn; position, movement and loop keys change fields
        // onProgress reads every frame, so they leave it false. Malformed numeric values throw
        // before any field is assigned.
        boolean dirty = false;
        if ("title".equals(key)) {
            // The reference check skips work for the same String object; an equal but distinct
            // string is stored without marking dirty.
            if (text != val) {
                dirty = text == null || !text.equals(val);
                text = val;
            }
        } else if ("rotation".equals(key)) {
            // Rotation leaves the glyphs unchanged and only needs a new fit, so it sets
            // transformDirty alone.
            if (this.rotationDeg != Float.parseFloat(val)) {
                this.rotationDeg = Float.parseFloat(val);
                transformDirty = true;
            }
        } else if ("color".equals(key)) {
            if (this.textStyle.color != Integer.parseInt(val)) {
                this.textStyle.color = Integer.parseInt(val);
                dirty = true;
            }
        } else if ("textPosX".equals(key)) {
            float textPosX_ = Float.parseFloat(val);
            if (this.textPosX != textPosX_) {
                this.textPosX = textPosX_;
            }
        } else if ("textPosY".equals(key)) {
            float textPosY_ = Float.parseFloat(val);
            if (this.textPosY != textPosY_) {
                this.textPosY = textPosY_;
            }
        } else if ("textFontType".equals(key)) {
            if (textStyle.text != val) {
                dirty = textStyle.text == null || !textStyle.text.equals(val);
                textStyle.text = val;
            }
        } else if ("textFontSize".equals(key)) {
            float textFontSize_ = Float.parseFloat(val);
            // Values above 200 are clamped before comparing, so repeated requests above the cap do
            // nothing once the size is 200.
            textFontSize_ = textFontSize_ > 200 ? 200 : textFontSize_;
            if (this.textStyle.textSize != textFontSize_) {
                float oldFontSize = this.textStyle.textSize;
                this.textStyle.textSize = textFontSize_;
                if (this.textStyle.textSize > 200) {
                    this.textStyle.textSize = 200;
                }
                // The existing stroke width is rescaled by the new size over the old size. For
                // example, a stroke of 4 at size 100 becomes 6 at size 150, then 8 at size 200.
                if (this.textStyle.strokeWidth > 0 && oldFontSize > 0) {
                    // 跟描边宽度联动
                    this.textStyle.strokeWidth = Math.round(this.textStyle.strokeWidth * (this.textStyle.textSize / oldFontSize));
                }
                dirty = true;
            }
        } else if ("isFadeShow".equals(key)) {
            if (fadeShow != Integer.parseInt(val)) {
                fadeShow = Integer.parseInt(val);
                dirty = true;
            }
        } else if ("isBold".equals(key)) {
            if (textStyle.bold != Boolean.parseBoolean(val)) {
                textStyle.bold = Boolean.parseBoolean(val);
                dirty = true;
            }
        } else if ("isShadow".equals(key)) {
            if (textStyle.shadow != Boolean.parseBoolean(val)) {
                textStyle.shadow = Boolean.parseBoolean(val);
                dirty = true;
            }
        } else if ("isSkew".equals(key)) {
            if (textStyle.italic != Boolean.parseBoolean(val)) {
                textStyle.italic = Boolean.parseBoolean(val);
                dirty = true;
            }
        } else if ("textAlpha".equals(key)) {
            if (textStyle.alpha != Integer.parseInt(val)) {
                textStyle.alpha = Integer.parseInt(val);
                dirty = true;
            }
        } else if ("mirrorType".equals(key)) {
            if (textStyle.maxLines != Integer.parseInt(val)) {
                textStyle.maxLines = Integer.parseInt(val);
                dirty = true;
            }
        } else if ("move_direction".equals(key)) {
            if (moveDirection != Integer.parseInt(val)) {
                moveDirection = Integer.parseInt(val);
            }
        } else if ("move_speed".equals(key)) {
            if (moveSpeed != Float.parseFloat(val)) {
                moveSpeed = Float.parseFloat(val);
            }
        } else if ("is_loop".equals(key)) {
            if (this.loop != Boolean.parseBoolean(val)) {
                this.loop = Boolean.parseBoolean(val);
            }
        } else if ("textAlign".equals(key)) {
            if (textStyle.alignment != Integer.parseInt(val)) {
                textStyle.alignment = Integer.parseInt(val);
                dirty = true;
            }
        } else if ("text_width".equals(key)) {
            // updateSize refreshes scaleX/scaleY at once, while transformDirty defers the fit to
            // the next onProgress.
            if (textWidth != Integer.parseInt(val)) {
                textWidth = Integer.parseInt(val);
                updateSize();
                transformDirty = true;
            }
        } else if ("text_height".equals(key)) {
            if (textHeight != Integer.parseInt(val)) {
                textHeight = Integer.parseInt(val);
                updateSize();
                transformDirty = true;
            }
        } else if ("outline_width".equals(key)) {
            int val_ = Integer.parseInt(val);
            // Positive widths scale with font size relative to 100 and are truncated: 4 at size
            // 150 gives 6, 3 at size 50 gives 1; zero or negative widths are stored as given.
            if (val_ > 0) {
                // 根据字体大小等比例缩放
                val_ = (int) (val_ * (this.textStyle.textSize / 100));
            }
            if (textStyle.strokeWidth != val_) {
                textStyle.strokeWidth = val_;
                dirty = true;
            }
        } else if ("outline_color".equals(key)) {
            if (textStyle.strokeColor != Integer.parseInt(val)) {
                textStyle.strokeColor = Integer.parseInt(val);
                dirty = true;
            }
        } else if ("startColor".equals(key)) {
            int val_ = Integer.parseInt(val);
            if (textStyle.textGradientStart != val_) {
                textStyle.textGradientStart = val_;
                dirty = true;
            }
        } else if ("endColor".equals(key)) {
            int val_ = Integer.parseInt(val);
            if (textStyle.textGradientEnd != val_) {
                textStyle.textGradientEnd = val_;
                dirty = true;
            }
        } else if ("direction".equals(key)) {
            int val_ = Integer.parseInt(val);
            if (textStyle.layoutDirection != val_) {
                textStyle.layoutDirection = val_;
                dirty = true;
            }
        } else if ("outline_startColor".equals(key)) {
            int val_ = Integer.parseInt(val);
            if (textStyle.strokeGradientStart != val_) {
                textStyle.strokeGradientStart = val_;
                dirty = true;
            }
        } else if ("outline_endColor".equals(key)) {
            int val_ = Integer.parseInt(val);
            if (textStyle.strokeGradientEnd != val_) {
                textStyle.strokeGradientEnd = val_;
                dirty = true;
            }
        } else if ("outline_direction".equals(key)) {
            int val_ = Integer.parseInt(val);
            if (textStyle.direction != val_) {
                textStyle.direction = val_;
                dirty = true;
            }
        } else if ("spacing".equals(key)) {
            float val_ = Float.parseFloat(val);
            if (textStyle.letterSpacing != val_) {
                textStyle.letterSpacing = val_;
                dirty = true;
            }
        }

        // The style is handed to the builder, and a glyph change also forces a refit.
        if (dirty) {
            textBuilder.setCallback(textStyle);
            textDirty = true;
            transformDirty = true;
        }
    }

    @Override
    public void onProgress(float time) {
        // Text is redrawn before the transform so updateTransform reads textBuilder.getScale()
        // after the new text is drawn.
        if (textDirty) {
            textDirty = false;
            updateText();
            updateTexture();
        }
        if (transformDirty) {
            transformDirty = false;
            updateTransform();
        }
        // Blending is enabled only for this draw and disabled at the end, so text alpha composites
        // over the frame without leaving GL_BLEND on.
        GLES30.glEnable(GLES30.GL_BLEND);

        shader.applyUniforms();
        // A stroke or shadow needs the texture's own colors, so only plain text takes the
        // flat-color path.
        if (textStyle.strokeWidth > 0) {
            shader.setInt("smode", 0);
        } else {
            shader.setInt("smode", (textStyle.shadow) ? 0 : 1);
        }

        shader.setInt("isFadeEnable", this.fadeShow);
        shader.setFloat("fade_time", 0.5f);
        shader.setFloat("rot", toRadians(-rotationDeg));
        // moveSpeed 0 makes fyps infinite. For a horizontal scroll with moveSpeed 0.5 and scaleX
        // 0.5, fyps is 2 and totalT is 1.
        float fyps = 1 / moveSpeed;
        float totalT = ((moveDirection == 0 || moveDirection == 1) ? scaleX : scaleY) * fyps;
        // Looping adds one fyps plus a pause and wraps time into the period: totalT 1 becomes 3,
        // the period is 3.5, and time 7.7 maps to 0.2 × 3.5 = 0.7.
        if (loop) {
            totalT += fyps;
            // one loop period includes an extra half second
            float period = 0.5F + totalT;
            float times = time / period;
            time = (times - (float) Math.floor(times)) * period;
        }
        // Pixel anchors become clip coordinates with y flipped: x = screenWidth/2 gives 0, and y =
        // 0 gives +1 at the top.
        float xpos = textPosX / screenWidth * 2.0f - 1.0f;
        float ypos = 1.0F - textPosY / screenHeight * 2.0f;

        // With no listener, or while frozen and not capturing, time is 0 and the subtitle stays at
        // its anchor; otherwise the direction replaces the anchor with an offset sliding linearly
        // between +(1 + fitScale) and -(1 + fitScale) over totalT.
        if (listener != null) {
            if (listener.frozen && !listener.isCapturing() && !listener.reloadAllowed && !listener.captureEnabled) {
                time = 0;
            } else if (moveDirection == 0) {
                // With fitScaleX 0.5 and totalT 3, time 1.5 gives xpos = 1.5 − 1.5 × 2 × 0.5 = 0,
                // the screen center.
                xpos = (1.0f + this.fitScaleX) - (1.0f + this.fitScaleX) * 2 * time / totalT;
            } else if (moveDirection == 1) {
                xpos = -(1.0f + this.fitScaleX) + (1.0f + this.fitScaleX) * 2 * time / totalT;
            } else if (moveDirection == 3) {
                ypos = (1.0f + this.fitScaleY) - (1.0f + this.fitScaleY) * 2 * time / totalT;
            } else if (moveDirection == 2) {
                ypos = -(1.0f + this.fitScaleY) + (1.0f + this.fitScaleY) * 2 * time / totalT;
            }
        } else {
            time = 0;
        }
        shader.setFloat2("xy_scale", this.xyScaleX, this.xyScaleY);
        shader.setFloat2("xy_scale_post", this.xyScalePostX, this.xyScalePostY);
        shader.setFloat2("xy_offset", xpos, ypos);
        shader.setFloat("time", time);

        // Only the low 24 bits are read and alpha is ignored: 0xFF3366CC gives r 0.2, g 0.4, b
        // 0.8.
        int col = textStyle.color;
        float cb = ((col & 0xFF)) / 255f;
        float cg = ((col & 0xFF00) >> 8) / 255f;
        float cr = ((col & 0xFF0000) >> 16) / 255f;
        shader.setFloat("cr", cr);
        shader.setFloat("cg", cg);
        shader.setFloat("cb", cb);

        // The glyph texture is bound to unit 0 before the batch draws, and unbind follows the
        // draw.
        shader.setTexture(0, layout.getTextureId());
        textRenderer.draw();
        shader.unbind();
        GLES30.glDisable(GLES30.GL_BLEND);
    }

    @Override
    public void onStart() {
        // Only recycles the builder and logs; nothing here deletes GL objects.
        if (null != textBuilder) textBuilder.recycle();
        Logger.instance.log(EditorEngine.instance.getContext(), "SubtitleDynalNew", this + "releaseNormal");
    }

    @Override
    public void onStop() {
        // Runs onStart's cleanup, then deletes the glyph texture.
        onStart();
        layout.deleteTexture();
    }

    public final void updateText() {
        // onProgress calls updateTexture right after this, handing the drawn text to the quad
        // batch with the id from getOrCreateId.
        textBuilder.drawSubtitle(text);
    }

    public final void updateTexture() {
        textBuilder.drawToTexture(textRenderer, layout.getOrCreateId());
    }

    public void setTypeface(Typeface typeface) {
        // Nothing is marked dirty, so the new face appears only when another change triggers a
        // text rebuild.
        if (typeface != null && typeface != textStyle.typeface) {
            textStyle.typeface = typeface;
        }
    }

    public float toRadians(float angle) {
        // For example, 90 degrees gives about 1.5708.
        return angle * (float) Math.PI / 180;
    }

    public final void updateSize() {
        // A size of 0 or less keeps the previous scale; 540 px on a 1080 px wide screen gives
        // scaleX 0.5.
        if (textHeight > 0) scaleY = textHeight / screenHeight;
        if (textWidth > 0) scaleX = textWidth / screenWidth;
    }

    /**
     * Fits the rotated quad into the textWidth by textHeight box. The rotated bounding rect
     * decides whether width or height limits the fit, and clearing fitInside reverses that choice. A
     * textWidth or textHeight of 0 makes the aspect ratio infinite or NaN.
     */
    public final void updateTransform() {
        // The unrotated quad is 2 × xyScaleX wide and 2 tall; mapRect after postRotate yields its
        // axis-aligned bounds, so at 90 degrees a 4 × 2 rect becomes 2 × 4.
        this.xyScaleX = textBuilder.getScale();
        this.xyScaleY = 1f;
        Matrix m = new Matrix();
        m.reset();
        RectF rect = new RectF(0f, 0f, this.xyScaleX * 2f, this.xyScaleY * 2f);
        m.postRotate(rotationDeg, rect.centerX(), rect.centerY());
        m.mapRect(rect);
        // Example: rotation 0, xyScaleX 2, box 540 × 540 on 1080 × 1920. The rect is 4 × 2, aspect
        // 2 over the box's 1, so with fitInside the first branch runs: width = 2 × 540 / 4 = 270,
        // fitScaleX = 0.5, fitScaleY = 270 × 0.28125 / 540 = 0.140625.
        boolean f = rect.width() / rect.height() > textWidth / textHeight;
        if (f ? fitInside : !fitInside) {
            float width = rect.height() * textWidth / rect.width();
            this.fitScaleX = this.scaleX;
            this.fitScaleY = ((width * this.scaleY) / textHeight);
        } else {
            float width = rect.width() * textHeight / rect.height();
            this.fitScaleX = ((width * this.scaleX) / textWidth);
            this.fitScaleY = this.scaleY;
        }
        // The post scales stretch the rotated bounds to the fitted sizes; in the example, 0.5 / 2
        // = 0.25 and 0.140625 / 1 = 0.140625.
        this.xyScalePostX = this.fitScaleX / ((rect.width()) / 2f);
        this.xyScalePostY = this.fitScaleY / ((rect.height()) / 2f);
    }

}
