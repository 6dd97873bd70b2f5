/*
 * Renders a keyframed video theme loaded from a file. onRender remaps the timeline time by the
 * subtitle or play mode and passes it to renderFrame. renderFrame creates the GL holders, binds
 * materials, picks the screen layout whose aspect ratio is closest to the view, evaluates
 * keyframes into each render object and draws the objects from highest to lowest zOrder.
 * drawObject evaluates the color, sprite and UV channels a second time, sets them on the
 * material's shader with the screen's projection and view, and draws one unit quad. themeData is
 * shared by all of these and is set by a load method; after release, renderFrame draws nothing.
 */
package app.video.theme;

import android.opengl.GLES30;
import android.text.TextUtils;

import app.editor.EditorEngine;
import app.effect.MathUtil;
import app.effect.QuadMesh;
import log.Logger;

/**
 * Draws a video theme made of keyframed render objects.
 */
public class VideoThemeEffect extends SubtitleEffect {

    /**
     * Log category tag used by onRender's first log line.
     */
    public static String THEME_TAG = "VideoTheme1";
    /**
     * Log category tag used by the render, draw and load log lines.
     */
    public static String EFFECT_TAG = "VideoThemeEffectSection";
    /**
     * Replaced as a whole by either load method; onRender and renderFrame return early while it is
     * null.
     */
    public ThemeData themeData = null;

    public TextureSet textureSet = null;
    /**
     * Holders for frame renderer textures 0 to 3, in that order; ensureResources refreshes their
     * texture ids and passes them to every material's bind.
     */
    public GlUtil2 textureState1 = null;
    public GlUtil2 textureState2 = null;
    public GlUtil2 textureState3 = null;
    public GlUtil2 textureState4 = null;
    /**
     * Created once by createTexture(-1) plus init, passed to every material bind, and released in
     * release.
     */
    public GlUtil2 matteState = null;

    /**
     * The single unit quad that drawObject draws for each render object.
     */
    public QuadMesh unitScale = new QuadMesh(1.0f, 1.0f);
    /**
     * Set by release; renderFrame checks it first so nothing is drawn afterwards.
     */
    public boolean released = false;

    @Override
    public boolean hasDurationChanged(float newDuration) {
        // The test is true only when the gap exceeds MathUtil.EPSILON, so tiny float differences
        // count as unchanged.
        return (Math.abs(themeData.duration - newDuration) > MathUtil.EPSILON);
    }

    /**
     * Picks the layout with the smallest gap between its aspectRatio and w/h. For a 1920x1080 view
     * (ratio 1.778), layouts of 1.0 and 1.78 give gaps 0.778 and 0.002, so the second wins. Ties
     * keep the earlier layout because the test is strict, and an empty array returns null.
     */
    public ScreenLayout pickScreen(int w, int h) {
        int i = 0, max;
        if (themeData.screens == null)
            return null;

        Logger.RenderLog.write(EditorEngine.instance.getCategory(), "", "MatchScreen " + "w=" + w + "h=" + h);

        float ratio = (float) w / (float) h;
        float best = 1000.0f;
        ScreenLayout screen = null;
        for (i = 0, max = themeData.screens.length; i < max; i++) {
            ScreenLayout test = themeData.screens[i];
            float r = Math.abs(ratio - test.aspectRatio);
            if (r < best) {
                best = r;
                screen = test;
            }
        }

        // In modes 1 and 3 the chosen layout is changed in place: a pixel-sized ortho projection,
        // then a model matrix built by translate, scale and rotate in that order. Later frames
        // reuse these values.
        if (screen != null && (mode == 1 || mode == 3)) {
            screen.projection = Matrix4.ortho(0, w, 0, -h);
            Matrix4 modelMatrix = new Matrix4();
            modelMatrix.translate(position);
            modelMatrix.scale(sizeX, rotation);
            modelMatrix.rotate(pivot);
            screen.transform = modelMatrix;
        }
        return screen;
    }

    public void renderFrame(float time) {

        if (released) return;
        if (themeData == null) return;

        // Create resources if first time.
        ensureResources();
        // Runs after ensureResources so the bound materials exist before the theme data is reset.
        themeData.reset();

        // Returns before pickScreen because a zero height would make the w/h ratio infinite or
        // NaN.
        if (viewWidth == 0 || viewHeight == 0) return;

        // MATCH SCREEN
        ScreenLayout screen = pickScreen(viewWidth, viewHeight);
        if (screen == null) return;

        // Must run before the draw loop: it clears every drawn flag and recomputes each zOrder
        // used for ordering.
        applyKeyframes(screen, time);

        // Each pass draws the not yet drawn object with the highest zOrder.
        float zorder = -9999.0f;
        int i, j, max, target;
        max = screen.renderObjects.length;
        target = -1;
        Logger.RenderLog.write(EditorEngine.instance.getCategory(), EFFECT_TAG, "screen.render_objects.length=" + screen.renderObjects.length);

        // Each outer pass scans all objects, so the cost is n squared. For zOrders 0.2, 0.7 and
        // 0.5 the draw order is index 1, 2, 0. Ties go to the lower index, and an object whose
        // zOrder is not above -9999 is never drawn.
        for (i = 0; i < max; i++) {
            for (target = -1, zorder = -9999.0f, j = 0; j < max; j++) {
                RenderObject obj = screen.renderObjects[j];
                if (obj.drawn) continue;
                if (obj.zOrder > zorder) {
                    target = j;
                    zorder = obj.zOrder;
                }
            }
            if (target >= 0) {
                RenderObject obj = screen.renderObjects[target];
                drawObject(time, themeData, screen, obj);
                obj.drawn = true;
            }
        }

        // restore standard alpha blending
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
    }


    /**
     * Fills the lazily cached program and material, then writes each keyframe's value into the
     * object by the channel's ordinal. Ordinals 11 to 14 and above 18 are skipped here; drawObject
     * handles UV channels. After obj.update, the object's origin (0,0,0,1) is pushed through
     * projection times view times transform, and its third component becomes zOrder.
     */
    public void applyKeyframes(ScreenLayout screen, float time) {
        int i, max;
        Color2 testColor = new Color2(0, 0, 0, 1);
        Matrix4 testProjection = new Matrix4();
        Matrix4 testTransform = new Matrix4();
        // Combines the layout's projection and view once, before the per-object loop.
        testProjection = Matrix4.multiply(screen.projection, screen.transform);
        for (i = 0, max = screen.renderObjects.length; i < max; i++) {
            RenderObject obj = screen.renderObjects[i];
            if (null == obj.glProgram) {
                obj.glProgram = themeData.shaderPrograms[obj.programIndex];
            }
            if (null == obj.material) {
                obj.material = themeData.materials[obj.materialIndex];
            }
            float mValue = 0;
            obj.drawn = false;
            if (null != obj.keyframes) {
                int j = 0, length = 0;
                for (j = 0, length = obj.keyframes.length; j < length; j++) {
                    Keyframe keyframe = obj.keyframes[j];
                    mValue = keyframe.evaluate(time, themeData.timeScale);
                    // channels are matched by their ordinal
                    switch (keyframe.channel.ordinal()) {
                        case 0:
                            obj.position.a = mValue;
                            break;
                        case 1:
                            obj.position.b = mValue;
                            break;
                        case 2:
                            obj.position.c = mValue;
                            break;
                        case 3:
                            obj.rotation.a = mValue;
                            break;
                        case 4:
                            obj.rotation.b = mValue;
                            break;
                        case 5:
                            obj.rotation.c = mValue;
                            break;
                        case 6:
                            obj.rotation.d = mValue;
                            break;
                        case 7:
                            obj.scale.a = mValue;
                            break;
                        case 8:
                            obj.scale.b = mValue;
                            break;
                        case 9:
                            obj.scale.c = mValue;
                            break;
                        case 10:
                            obj.spriteIndex = mValue;
                            break;
                        case 15:
                            obj.color.a = mValue;
                            break;
                        case 16:
                            obj.color.b = mValue;
                            break;
                        case 17:
                            obj.color.c = mValue;
                            break;
                        case 18:
                            obj.color.d = mValue;
                            break;
                    }
                }
            }
            obj.update();
            testTransform = Matrix4.multiply(testProjection, obj.transform);
            obj.zOrder = Matrix4.transform(testTransform, testColor).c;
        }
    }

    /**
     * Treats the texture as a grid of columns by rows, with frame 0 in the top-left. For 4
     * columns, 2 rows and spriteIndex 5.7, the frame is 5, col 1 and row 1. That gives uvOffset
     * (0.25, 0.0) and uvScale (0.25, 0.5). columns must be nonzero, or the integer modulo throws
     * ArithmeticException.
     */
    public void updateSpriteUv(RenderObject obj) {
        RenderMaterial material = obj.material;
        float w = 1.0f / (float) obj.columns;
        float h = 1.0f / (float) obj.rows;
        int frame = (int) obj.spriteIndex;
        int col = frame % (int) obj.columns;
        int row = frame / (int) obj.columns;
        material.uvOffset.a = w * (float) col;
        // V is flipped, so row 0 maps to the top band of the texture.
        material.uvOffset.b = 1.0f - h * (float) (row + 1);
        material.uvScale.a = w;
        material.uvScale.b = h;
    }

    /**
     * Creates each holder only on the first call, but rebinds every material on every call, since
     * renderFrame calls it each frame. Each material gets the shader from textureSet that matches
     * its type. Types not listed in the switch keep their current shader.
     */
    public void ensureResources() {
        if (null == textureSet) {
            textureSet = new TextureSet();
        }
        if (null == matteState) {
            matteState = createTexture(-1);
            matteState.init();
        }
        if (null == textureState1) {
            textureState1 = new GlUtil2();
        }
        if (null == textureState2) {
            textureState2 = new GlUtil2();
        }
        if (null == textureState3) {
            textureState3 = new GlUtil2();
        }
        if (null == textureState4) {
            textureState4 = new GlUtil2();
        }
        if (null != themeData.materials) {
            for (int i = 0; i < themeData.materials.length; i++) {
                RenderMaterial material = themeData.materials[i];
                switch (material.type) {
                    case Texture:
                        material.shader = textureSet.textureMain;
                        break;
                    case BlendMultiply:
                        material.shader = textureSet.blendMultiplyTexture;
                        break;
                    case BlendAdditive:
                        material.shader = textureSet.blendAdditiveTexture;
                        break;
                    case Color:
                        material.shader = textureSet.colorTexture;
                        break;
                    case Matte:
                        material.shader = textureSet.matteTexture;
                        break;
                }
                // A null frame renderer leaves that holder's previous texture id in place.
                if (frameRenderers[0] != null)
                    textureState1.textureId = frameRenderers[0].getTextureId();
                if (frameRenderers[1] != null)
                    textureState2.textureId = frameRenderers[1].getTextureId();
                if (frameRenderers[2] != null)
                    textureState3.textureId = frameRenderers[2].getTextureId();
                if (frameRenderers[3] != null)
                    textureState4.textureId = frameRenderers[3].getTextureId();

                material.bind(themeData.programs, matteState, textureState1, textureState2, textureState3, textureState4);
            }
        }
    }


    /**
     * Keyframes are evaluated again here for the draw-time channels. Color defaults to opaque
     * white, and both UV sets default to offset (0,0) and scale (1,1) when only some of their
     * components are keyed. The position, rotation and scale channels are skipped, since
     * applyKeyframes already put them into the object's transform.
     */
    public void drawObject(float time, ThemeData data, ScreenLayout screen, RenderObject object) {
        int i;

        // Ensure resources are cached.
        if (null == object.glProgram) {
            object.glProgram = data.shaderPrograms[object.programIndex];
        }
        if (null == object.material) {
            object.material = data.materials[object.materialIndex];
        }
        Matrix4 objTransform = object.transform;
        boolean doColor = false;
        boolean doUv1 = false;
        boolean doSprite = false;
        boolean doUv0 = false;
        Color2 objColor = new Color2(1, 1, 1, 1);
        Color2 uv0Data = new Color2(0, 0, 1, 1);
        Color2 uv1Data = new Color2(0, 0, 1, 1);
        if (null != object.keyframes) {
            float value;
            Keyframe keyframe = null;
            for (i = 0; i < object.keyframes.length; i++) {
                keyframe = object.keyframes[i];
                value = keyframe.evaluate(time, themeData.timeScale);
                switch (keyframe.channel) {
                    case ColorR:
                        objColor.a = value;
                        // Any color channel enables the color upload; unkeyed channels stay at 1.
                        doColor = true;
                        break;
                    case ColorG:
                        objColor.b = value;
                        doColor = true;
                        break;
                    case ColorB:
                        objColor.c = value;
                        doColor = true;
                        break;
                    case ColorA:
                        objColor.d = value;
                        doColor = true;
                        break;
                    case SpritePosition:
                        object.spriteIndex = value;
                        doSprite = true;
                        break;
                    case UV0X:
                        uv0Data.a = value;
                        doUv0 = true;
                        break;
                    case UV0Y:
                        uv0Data.b = value;
                        doUv0 = true;
                        break;
                    case UV0Z:
                        uv0Data.c = value;
                        doUv0 = true;
                        break;
                    case UV0W:
                        uv0Data.d = value;
                        doUv0 = true;
                        break;
                    case UV1X:
                        uv1Data.a = value;
                        doUv1 = true;
                        break;
                    case UV1Y:
                        uv1Data.b = value;
                        doUv1 = true;
                        break;
                    case UV1Z:
                        uv1Data.c = value;
                        doUv1 = true;
                        break;
                    case UV1W:
                        uv1Data.d = value;
                        doUv1 = true;
                        break;
                }
            }
            // Sprite UVs are written before the UV0 block, so when both are keyed the explicit UV0
            // values win.
            if (doSprite) {
                updateSpriteUv(object);
            }
            // X and Y become the offset, and Z and W become the scale.
            if (doUv0) {
                object.material.uvOffset.a = uv0Data.a;
                object.material.uvOffset.b = uv0Data.b;
                object.material.uvScale.a = uv0Data.c;
                object.material.uvScale.b = uv0Data.d;
            }
            if (doUv1) {
                object.material.uvOffset1.a = uv1Data.a;
                object.material.uvOffset1.b = uv1Data.b;
                object.material.uvScale1.a = uv1Data.c;
                object.material.uvScale1.b = uv1Data.d;
            }
        }
        // Runs after the UV values are written so the material sees the current frame's UVs before
        // the shader uniforms are set.
        object.material.update();
        // regular 2D ortho projection
        Matrix4 testProjection = Matrix4.ortho(-5, 5, 5, -5);
        // The screen's projection and view are shared by all objects; only the object transform
        // differs.
        object.material.shader.setProjection(screen.projection);
        object.material.shader.setView(screen.transform);
        object.material.shader.setTransform(objTransform);
        // setColor is called only when at least one color channel is keyed for this object.
        if (doColor) {
            object.material.shader.setColor(objColor);
        }
        unitScale.draw();
    }

    @Override
    public Object clone() {
        VideoThemeEffect mEffcet = null;
        mEffcet = (VideoThemeEffect) super.clone();
        mEffcet.themeData = (ThemeData) themeData.clone();
        return mEffcet;
    }

    @Override
    public void onRender(float t) {
        if (themeData == null) return;
        Logger.RenderLog.write(EditorEngine.instance.getCategory(), THEME_TAG, "$$ OnRender time subtitle_mode = " + themeData.subtitleMode + " |  t = " + t + " | duration=" + duration + " | themedata.duration: "
                + themeData.duration + " | subtitle_is_etime: " + subtitleIsEtime);
        float startT, durD, endT, durSub, endD;
        // With startT 1, endT 3, theme duration 4 and effect duration 10: durSub is 1 and endD is
        // 9. Times up to startT pass through unchanged.
        if (mode == 1) {
            startT = themeData.startTime;
            durD = themeData.duration;             // base duration of the theme
            endT = themeData.endTime;
            durSub = durD - endT;                  // theme time after endT
            endD = duration - durSub;              // point where the theme's closing part starts

            if (t > startT && t < endD) { // middle part: remapped by subtitle mode
                switch (themeData.subtitleMode) {
                    case 0: // hold
                        t = Math.min(t, endT);
                        break;
                    case 1: // repeat
                        // Repeat: t=6.5 gives (6.5-1) % 2 = 1.5, then 2.5. The modulo uses the
                        // time since startT.
                        float tt = (t - startT) % (endT - startT);
                        t = startT + tt;
                        break;
                    case 2: // map
                        // Map: with the numbers above, t=5 gives (5-1)/(10-2)=0.5, then 0.5*2+1=2.
                        // When subtitleIsEtime is set, t is left unchanged.
                        if (!subtitleIsEtime) {
                            tt = (t - startT) / (duration - (durSub + startT));
                            tt = tt * (endT - startT);
                            t = startT + tt;
                        }
                        break;
                }
            } else if (t >= endD && duration >= durD) { // closing part: aligned with the end of the theme
                // With the numbers above, t=9.5 becomes 3.5, so the theme's last second plays at
                // the effect's end. If the effect is shorter than the theme, t is left as is.
                t = t - endD + endT;
            }
        } else {
            // Loop: theme duration 4 and t=9 give 1. Map: t=5 in a 10-second effect with a
            // 4-second theme gives 2. Any other playMode leaves t unchanged.
            switch (themeData.playMode) {
                case 1:
                    // loop to beginning
                    t %= themeData.duration;
                    break;
                case 2:
                    // map onto the theme's duration
                    float tt = (float) t;
                    tt *= themeData.duration;
                    tt /= duration;
                    t = tt;
                    break;
            }
            Logger.RenderLog.write(EditorEngine.instance.getCategory(), EFFECT_TAG, "themedata.duration=" + themeData.duration);
        }

        Logger.RenderLog.write(EditorEngine.instance.getCategory(), EFFECT_TAG, "Video Theme OnRender time tt = " + t);

        renderFrame(t);
    }


    @Override
    public void setValue(String key, float value) {
    }


    @Override
    public void setParam(String key, String val) {
        // Keys must match exactly, including their spelling, and unknown keys are ignored. A null
        // or non-numeric val makes parseFloat throw.
        if (TextUtils.isEmpty(key)) return;
        switch (key) {
            case "rotation":
                rotation = Float.parseFloat(val);
                break;
            case "postiont_x":
                position.a = Float.parseFloat(val);
                break;
            case "postiont_y":
                position.b = Float.parseFloat(val);
                break;
        }
    }

    @Override
    public boolean setProgress(float p) {
        // Progress is stored before the reload so that load can read it, and the method reports
        // true whatever the load does.
        themeData.progress = p;
        // Reloads from filePath, which both load methods set.
        themeData.load(filePath, mode);
        return true;
    }

    @Override
    public void release() {
        // Releases every program holder in themeData, then the matte holder, before marking the
        // effect as released.
        for (GlUtil2 state : themeData.programs) {
            state.release();
        }
        if (matteState != null) {
            matteState.release();
        }
        released = true;
    }

    @Override
    public float getProgress() {
        return themeData.progress;
    }

    @Override
    public boolean load(String fn) {
        Logger.RenderLog.write(EditorEngine.instance.getCategory(), EFFECT_TAG, "load file name main? = " + fn);
        ThemeData t = new ThemeData();
        t.load(fn, mode);
        themeData = t;
        filePath = fn;
        return true;
    }

    @Override
    public boolean load(String fn, float p) {
        Logger.RenderLog.write(EditorEngine.instance.getCategory(), EFFECT_TAG, "load file name = " + fn);
        ThemeData t = new ThemeData();
        t.progress = p;
        t.load(fn, mode);
        themeData = t;
        filePath = fn;
        return true;
    }

    @Override
    public void setDuration(float d) {
        if (null == themeData) return;
        final float old = themeData.duration;
        final float ratio = old / d;
        float scale = themeData.timeScale;
        scale = scale * ratio;
        themeData.duration = d;
        themeData.timeScale = scale;
    }


}
