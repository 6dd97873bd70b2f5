/*
 * Applies slider-driven color adjustments to the frame in layers[0] using up to three offscreen
 * passes and one final pass. setStringParam parses each slider string, derives shader uniforms
 * from it and recomputes needsColorPass and needsBlurPass, and onProgress reads those flags to
 * choose which passes run. The color pass writes framebuffers[0], and the sharpen-and-vignette
 * passes read that result (or the raw layer when the color pass is skipped) and write
 * framebuffers[1] and then framebuffers[2]. The caller's framebuffer bindings are restored before
 * filterProgram draws the processed image left of filterProportion and the untouched layer to its
 * right.
 */
package app.filter;

import android.opengl.GLES30;

import app.effect.EffectBase;
import app.effect.EffectConfigUtil;
import app.effect.FrameRenderer;
import app.effect.GlInfo;
import app.effect.QuadMesh;
import app.effect.RenderTarget;
import app.effect.ShaderProgram;

import java.nio.IntBuffer;

// *****************************************************************************
public class ColorAdjustFilter extends EffectBase{
    public ShaderProgram program = null;

    /**
     * Color pass: temperature, shadows and highlights, saturation, brightness, contrast and tint
     * in one fragment shader, rendered into framebuffers[0].
     */
    public ShaderProgram intensityProgram = null;
    /**
     * Vertical half of the separable blur, rendered into framebuffers[1].
     */
    public ShaderProgram blurVerticalProgram = null;
    /**
     * Horizontal half of the blur, combined with the unsharp mask and the vignette, rendered into
     * framebuffers[2].
     */
    public ShaderProgram blurHorizontalProgram = null;
    /**
     * Final composite drawn into whatever framebuffer was bound when onProgress began.
     */
    public ShaderProgram filterProgram = null;

    /**
     * Uniform values derived in setStringParam from the raw slider values below, then uploaded to
     * the shaders on every frame.
     */
    public float saturation;
    public float contrastAlpha = 1.0f;
    public float contrastGamma;
    public float brightness;
    public float temperature;
    public float tint;
    /**
     * With highlights at 1 and shadows at 0 the shader's highlight and shadow terms clamp to 0, so
     * the defaults leave tones unchanged.
     */
    public float highlights = 1.0f;
    public float shadows;
    public float blurWeight;
    /**
     * 0.7071 is sqrt(0.5), the distance from the texture center (0.5, 0.5) to a corner, which is
     * the vignette smoothstep's outer edge.
     */
    public float vignetteStrength = 0.7071f;
    public float vignetteMaskColor;

    /**
     * Raw slider values as last parsed. Because -1000 is nonzero, hasColorAdjustment and
     * hasVignetteOrSharpen report true until every value they test has been set to 0. The first
     * call for a name also passes the change check unless -1000 itself is sent.
     */
    public float contrastValue = -1000;
    public float luminanceValue = -1000;
    public float saturationValue = -1000;
    public float sharpnessValue = -1000;
    public float hueValue = -1000;
    public float temperatureValue = -1000;
    public float highlightsValue = -1000;
    public float shadowsValue = -1000;
    public float vignetteValue = -1000;

    /**
     * Set after the first onProgress sizes and reallocates the framebuffers; onStop clears it so
     * the next run reallocates.
     */
    public boolean initialized = false;

    public QuadMesh quad = null;

    /**
     * Split position in texture x: pixels with x <= filterProportion show the processed result and
     * the rest show layers[0]. At 1 the whole frame is processed.
     */
    public float filterProportion = 1f;

    public RenderTarget framebuffers[] = new RenderTarget[3];

    /**
     * Both flags stay false until a matching parameter arrives, so a new filter sends layers[0]
     * straight to the final composite.
     */
    public boolean needsColorPass = false;
    public boolean needsBlurPass = false;

    // *************************************************************************
    public ColorAdjustFilter() {

        index = 0;

        // Each vertex shader copies hlv_position unchanged into gl_Position, so the quad's
        // coordinates are used directly as clip-space positions.
        quad = new QuadMesh(2.0f, 2.0f);
        // Target 0 holds the color pass, target 1 the vertical blur and target 2 the sharpened and
        // vignetted frame.
        framebuffers[0] = new RenderTarget();
        framebuffers[1] = new RenderTarget();
        framebuffers[2] = new RenderTarget();

        intensityProgram = new ShaderProgram();
        intensityProgram.setVertexSource("attribute vec3 hlv_position;\n"+
        "attribute vec2 hlv_texcoord;\n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        " \n"+
        "void main(void) { \n"+
        "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n"+
        "\toutTexCoord = hlv_texcoord; \n"+
        "} \n"+
        "\n");
        // Per pixel, the shader first blends toward an overlay with warmFilter by temperature. It
        // then rescales rgb to a luminance shifted by the shadow and highlight terms, and applies
        // saturation: above 0 a boost weighted by existing saturation, otherwise a mix toward gray
        // (intensity -2 gives factor 0, fully gray; 0 gives factor 1, unchanged). Brightness and
        // contrast follow, in 0..255 units. Finally the Q component of YIQ is shifted by tint ×
        // 0.05226 and clamped to ±0.5226.
        intensityProgram.setFragmentSource("precision mediump float;\n"+
        "uniform sampler2D hl_images[1]; \n"+
        "uniform float intensity; \n"+
        "uniform float alpha_c; \n"+
        "uniform float gamma_c; \n"+
        "uniform float brightness; \n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        "uniform float temperature; \n"+
        "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n"+
        "const mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311); \n"+
        "const mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702); \n"+
        "const vec3 luminanceWeightingNew = vec3(0.3, 0.3, 0.3); \n"+
        "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"+
        "uniform float tint; \n"+
        "uniform float shadows; \n"+
        "uniform float highlights; \n"+
        " \n"+
        "void main(void) \n"+
        "{ \n"+
        "    vec4 ColorOrigin = texture2D( hl_images[0], outTexCoord ); \n"+
        "    vec3 rgb = ColorOrigin.rgb; \n"+
        "    vec3 processed = vec3( \n"+
        "       (rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))),\n"+
        "       (rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))),\n"+
        "       (rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b)))\n"+
        "    ); \n"+
        "    ColorOrigin = vec4(mix(rgb, processed, temperature), ColorOrigin.a); \n"+
        "    float luminanceNew = dot(ColorOrigin.xyz, luminanceWeightingNew);\n"+
        "    float shadow = clamp((pow(luminanceNew, 1.0/(shadows+1.0)) + (-0.76)*pow(luminanceNew, 2.0/(shadows+1.0))) - luminanceNew, 0.0, 1.0);\n"+
        "    float highlight = clamp((1.0 - (pow(1.0-luminanceNew, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminanceNew, 2.0/(2.0-highlights)))) - luminanceNew, -1.0, 0.0);\n"+
        "    ColorOrigin.xyz = ((luminanceNew + shadow + highlight) - 0.0) * ((ColorOrigin.xyz - vec3(0.0, 0.0, 0.0))/(luminanceNew - 0.0)); \n"+
        " \n"+
        "    if(intensity > 0.0) { \n"+
        "        float minColor = min(min(ColorOrigin.r, ColorOrigin.g), ColorOrigin.b); \n"+
        "        float maxColor = max(max(ColorOrigin.r, ColorOrigin.g), ColorOrigin.b); \n"+
        "        float ColorSaturation = maxColor - minColor; \n"+
        "        float luma = ColorOrigin.r * 0.212656 + ColorOrigin.g * 0.715158 + ColorOrigin.b * 0.072186; \n"+
        "        float signIntensity = -sign(intensity); \n"+
        "        float coefficient = 1.0 + intensity * (1.0 - signIntensity * ColorSaturation); \n"+
        "        gl_FragColor = vec4(clamp(luma + (ColorOrigin.rgb - luma) * coefficient, 0.0, 1.0), ColorOrigin.a); \n"+
        "    } else { \n"+
        "        float luminance = dot(ColorOrigin.rgb, luminanceWeighting); \n"+
        "        gl_FragColor = vec4(clamp(mix(vec3(luminance), ColorOrigin.rgb, intensity / 2.0 + 1.0 ), vec3(0.0), vec3(1.0)), ColorOrigin.a); \n"+
        "    } \n"+
        "    gl_FragColor = brightness > 0.0 ? vec4((gl_FragColor.rgb * (1.0 + brightness / 255.0) * 255.0) / 255.0, 1.0) : vec4(gl_FragColor.rgb + brightness / 255.0, 1.0) ;"+
        "    gl_FragColor = vec4((gl_FragColor.rgb * 255.0 * alpha_c + gamma_c) / 255.0, 1.0); \n"+
        "    vec3 yiq = RGBtoYIQ * gl_FragColor.rgb;\n"+
        "    yiq.b = clamp(yiq.b + tint*0.5226*0.1, -0.5226, 0.5226);\n"+
        "    gl_FragColor = vec4(YIQtoRGB * yiq ,ColorOrigin.a );\n"+
        " \n"+
        "} \n"+
        "\n");

        blurVerticalProgram = new ShaderProgram();
        blurVerticalProgram.setVertexSource("attribute vec3 hlv_position;\n"+
        "attribute vec2 hlv_texcoord;\n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        " \n"+
        "void main(void) { \n"+
        "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n"+
        "\toutTexCoord = hlv_texcoord; \n"+
        "} \n"+
        "\n");
        // Three taps, at 0 and at ±1.3846153846 times deltaTexCoordY. The weights give
        // 0.2641509434 + 2 × 0.3679245283 = 1, so overall brightness is preserved.
        blurVerticalProgram.setFragmentSource("precision mediump float;\n"+
        "uniform sampler2D hl_images[1]; \n"+
        "uniform float deltaTexCoordY; \n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        " \n"+
        "void main(void) \n"+
        "{ \n"+
        "    float offset[2]; \n"+
        "    offset[0] = 0.0; \n"+
        "    offset[1] = 1.3846153846; \n"+
        "    float weight[2]; \n"+
        "    weight[0] = 0.2641509434; \n"+
        "    weight[1] = 0.3679245283; \n"+
        "\t gl_FragColor = texture2D( hl_images[0], outTexCoord) * weight[0]; \n"+
        "\t gl_FragColor += texture2D( hl_images[0], ( outTexCoord + vec2(0.0, deltaTexCoordY * offset[1]) ) ) * weight[1]; \n"+
        "\t gl_FragColor += texture2D( hl_images[0], ( outTexCoord - vec2(0.0, deltaTexCoordY * offset[1]) ) ) * weight[1]; \n"+
        "} \n"+
        "\n");

        blurHorizontalProgram = new ShaderProgram();
        blurHorizontalProgram.setVertexSource("attribute vec3 hlv_position;\n"+
        "attribute vec2 hlv_texcoord;\n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        " \n"+
        "void main(void) { \n"+
        "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n"+
        "\toutTexCoord = hlv_texcoord; \n"+
        "} \n"+
        "\n");
        // hl_images[0] is the sharp frame and hl_images[1] the vertically blurred one. Output =
        // sharp × (1 + blurWeight) − horizontal blur × blurWeight, so blurWeight 0 returns the
        // sharp frame unchanged. percent is 0 inside distance vignette and rises to 1/1.5 at the
        // corners, so at most two thirds of the mask color is mixed in.
        blurHorizontalProgram.setFragmentSource("precision mediump float;\n"+
        "uniform sampler2D hl_images[2]; \n"+
        "uniform float deltaTexCoordX; \n"+
        "uniform float blurWeight; \n"+
        "uniform float vignette; \n"+
        "uniform float vignetteMaskColor; \n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        " \n"+
        "void main(void) \n"+
        "{ \n"+
        "    float offset[2]; \n"+
        "    offset[0] = 0.0; \n"+
        "    offset[1] = 1.3846153846; \n"+
        "    float weight[2]; \n"+
        "    weight[0] = 0.2641509434; \n"+
        "    weight[1] = 0.3679245283; \n"+
        "\t vec4 ColorOrigin = texture2D( hl_images[0], outTexCoord ) * (1.0 + blurWeight); \n"+
        "\t vec4 ColorBlur = texture2D( hl_images[1], outTexCoord ) * weight[0]; \n"+
        "\t ColorBlur += texture2D( hl_images[1], ( outTexCoord + vec2(deltaTexCoordX * offset[1], 0.0) ) ) * weight[1]; \n"+
        "\t ColorBlur += texture2D( hl_images[1], ( outTexCoord - vec2(deltaTexCoordX * offset[1], 0.0) ) ) * weight[1]; \n"+
        "    ColorBlur *= blurWeight; \n"+
        "\t gl_FragColor = ColorOrigin - ColorBlur; \n"+
        "    float d = distance(outTexCoord, vec2(0.5, 0.5)); \n"+
        "    float percent = smoothstep(vignette, 0.7071, d) / 1.5; \n"+
        "    gl_FragColor = vec4(mix(gl_FragColor.rgb, vec3(vignetteMaskColor), percent),ColorOrigin.a); \n"+
        "} \n"+
        "\n");

        filterProgram = new ShaderProgram();
        filterProgram.setVertexSource("attribute vec3 hlv_position;\n"+
        "attribute vec2 hlv_texcoord;\n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        " \n"+
        "void main(void) { \n"+
        "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n"+
        "\toutTexCoord = hlv_texcoord; \n"+
        "} \n"+
        "\n");
        // Chooses per pixel between the processed frame in slot 0 and the raw layer in slot 1
        // according to texture x.
        filterProgram.setFragmentSource("precision mediump float;\n"+
        "uniform sampler2D hl_images[2]; \n"+
        "uniform float filterProportion; \n"+
        " \n"+
        "varying vec2 outTexCoord; \n"+
        " \n"+
        "void main(void) \n"+
        "{ \n"+
        "   if(outTexCoord.x <= filterProportion) \n"+
        "\t    gl_FragColor = texture2D( hl_images[0], outTexCoord ); \n"+
        "   else \n"+
        "       gl_FragColor = texture2D( hl_images[1], outTexCoord ); \n"+
        "} \n"+
        "\n");
    }

    // *************************************************************************
    @Override
    public void setFloatParam(String name, float value){
    }

    // *************************************************************************
    @Override
    public void setStringParam(String name,String param){
        // Unknown names are ignored. Each branch parses inside its change check, so a non-numeric
        // string throws NumberFormatException before any field changes, and a repeated value skips
        // the recomputation.
        if ("contrastAdjustVal".equals(name)) {
            if(contrastValue != Float.parseFloat(param)) {
                contrastValue = Float.parseFloat(param);
                // The flag is recomputed after the raw value is stored, so the check sees the new
                // value.
                needsColorPass = hasColorAdjustment();

                float cont = EffectConfigUtil.convertCoordinate(-0.5f, 0.5f, -32.0f, 32.0f, contrastValue);
                // Worked example: cont 0 gives plus = sub = 16637, alpha 1 and gamma 0, which is
                // neutral. cont 32 gives 20829 / 12573 ≈ 1.657 and gamma ≈ -83.4. The shader
                // computes v × alpha + gamma in 0..255 units, which keeps 127 fixed and stretches
                // values away from it.
                float plus = (127.0f + cont) * 131.0f;
                float sub = (131.0f - cont) * 127.0f;
                contrastAlpha = plus / sub;
                contrastGamma = 127.0f * (1.0f - contrastAlpha);
            }
        } else if ("luminanceAdjustVal".equals(name)) {
            if(luminanceValue != Float.parseFloat(param)) {
                luminanceValue = Float.parseFloat(param);
                needsColorPass = hasColorAdjustment();

                // The brightness target range is -100..100. The shader divides by 255, so 100
                // scales rgb by about 1.39, and negative values are added as an offset instead.
                brightness = EffectConfigUtil.convertCoordinate(-0.5f, 0.5f, -100.0f, 100.0f, luminanceValue);
            }
        } else if ("saturationAdjustVal".equals(name)) {
            if(saturationValue != Float.parseFloat(param)) {
                saturationValue = Float.parseFloat(param);
                needsColorPass = hasColorAdjustment();

                // At -2 the shader's gray-mix factor becomes -2 / 2 + 1 = 0, so the frame turns
                // fully gray.
                saturation = EffectConfigUtil.convertCoordinate(-0.5f, 0.5f, -2.0f, 2.0f, saturationValue);
            }
        } else if ("sharpnessAdjustVal".equals(name)) {
            if(sharpnessValue != Float.parseFloat(param)) {
                sharpnessValue = Float.parseFloat(param);
                needsBlurPass = hasVignetteOrSharpen();

                // The sharpness range 0..1 becomes blurWeight 0..4. This affects only the blur
                // pass, so it updates needsBlurPass rather than needsColorPass.
                blurWeight = EffectConfigUtil.convertCoordinate(0, 1.0f, 0, 4.0f, sharpnessValue);
            }
        } else if ("hueAdjustVal".equals(name)) {
            if(hueValue != Float.parseFloat(param)) {
                hueValue = Float.parseFloat(param);
                needsColorPass = hasColorAdjustment();

                // Converted to -2..2 here. The shader then scales it by 0.05226 before adding it
                // to the YIQ Q component.
                tint = EffectConfigUtil.convertCoordinate(-0.5f, 0.5f, -2.0f, 2.0f, hueValue);
            }
        } else if ("temperatureAdjustVal".equals(name)) {
            if(temperatureValue != Float.parseFloat(param)) {
                temperatureValue = Float.parseFloat(param);
                needsColorPass = hasColorAdjustment();

                // Used as the mix factor toward the warm overlay. Negative values push colors away
                // from that overlay instead of toward it.
                temperature = EffectConfigUtil.convertCoordinate(-0.5f, 0.5f, -0.5f, 0.5f, temperatureValue);
            }
        } else if ("highLightAdjustVal".equals(name)) {
            if(highlightsValue != Float.parseFloat(param)) {
                highlightsValue = Float.parseFloat(param);
                needsColorPass = hasColorAdjustment();

                // The shader uses 2 - highlights, which is 1 + highlightsValue. A value of 0
                // therefore gives exponent 1 and no highlight change.
                highlights = 1.0f - highlightsValue;
            }
        } else if ("shadowAdjustVal".equals(name)) {
            if(shadowsValue != Float.parseFloat(param)) {
                shadowsValue = Float.parseFloat(param);
                needsColorPass = hasColorAdjustment();

                // The shader uses shadows + 1 as the exponent divisor, so 0 leaves the shadows
                // unchanged.
                shadows = shadowsValue;
            }
        } else if("vignetteAdjustVal".equals(name)) {
            if(vignetteValue != Float.parseFloat(param)) {
                vignetteValue = Float.parseFloat(param);
                needsBlurPass = hasVignetteOrSharpen();

                // The sign selects the mask color: values <= 0 darken the edges toward 0 (black),
                // positive values lighten them toward 1 (white). The magnitude sets where the fade
                // begins. Both calls pair slider 0 with 0.7071 and slider ±0.5 with 0.
                if(vignetteValue <= 0) {
                    vignetteStrength = Math.abs(EffectConfigUtil.convertCoordinate(0.0f, -0.5f, 0.7071f, 0.0f, vignetteValue));
                    vignetteMaskColor = 0.0f;
                } else {
                    vignetteStrength = Math.abs(EffectConfigUtil.convertCoordinate(0.0f, 0.5f, 0.7071f, 0.0f, vignetteValue));
                    vignetteMaskColor = 1.0f;
                }
            }
        }
    }

    /**
     * Inputs still at their -1000 starting value count as nonzero here.
     */
    public final boolean hasColorAdjustment() {
        return (shadowsValue != 0 ||
                saturationValue != 0 ||
                contrastValue != 0 ||
                luminanceValue != 0 ||
                temperatureValue != 0 ||
                hueValue != 0 ||
                highlightsValue != 0);
    }

    /**
     * Vignette is applied inside the horizontal blur pass, so a vignette alone still needs the
     * full blur pass.
     */
    public final boolean hasVignetteOrSharpen() {
        return vignetteValue != 0 || sharpnessValue != 0;
    }

    @Override
    public void onProgress(float progress) {
        // On the first frame after construction or onStop, every target is sized from GlInfo and
        // reallocated.
        if (!initialized) {
            for (RenderTarget framebuffer: framebuffers) {
                framebuffer.setPowerOfTwoSize(GlInfo.width, GlInfo.height);
                framebuffer.reallocate();
            }

            initialized = true;
        }

        // Later frames only update the requested size; reallocate is not called again until
        // initialized is cleared.
        for (RenderTarget framebuffer: framebuffers) {
            framebuffer.setPowerOfTwoSize(GlInfo.width, GlInfo.height);
        }

        // Remember the current framebuffer bindings so they can be restored for the final pass
        IntBuffer oldReadFramebuffer = IntBuffer.allocate(4);
        IntBuffer oldDrawFramebuffer = IntBuffer.allocate(4);
        GLES30.glGetIntegerv(GLES30.GL_DRAW_FRAMEBUFFER_BINDING, oldDrawFramebuffer);
        GLES30.glGetIntegerv(GLES30.GL_READ_FRAMEBUFFER_BINDING, oldReadFramebuffer);
        // Only element 0 of each buffer is read, since each query returns a single binding.
        int oldDraw  = oldDrawFramebuffer.get(0);
        int oldRead = oldReadFramebuffer.get(0);

        // Render first frame into framebuffers[0]
        FrameRenderer colorAdjustedFrame = layers[0];
        RenderTarget renderTarget0 = framebuffers[0];
        // When this pass is skipped, colorAdjustedFrame stays layers[0], so the blur and the final
        // pass read the raw layer.
        if(needsColorPass) {
            renderTarget0.applyViewport(false);
            // Each program is linked lazily on first use inside onProgress rather than in the
            // constructor.
            if( !intensityProgram.isLinked() ) {
                intensityProgram.linkProgram();
            }
            intensityProgram.use();

            intensityProgram.setFxTexture(0, colorAdjustedFrame);
            intensityProgram.setFloat("intensity", saturation);
            intensityProgram.setFloat("alpha_c", contrastAlpha);
            intensityProgram.setFloat("gamma_c", contrastGamma);
            intensityProgram.setFloat("brightness", brightness);
            intensityProgram.setFloat("temperature", temperature);
            intensityProgram.setFloat("tint", tint);
            intensityProgram.setFloat("highlights", highlights);
            intensityProgram.setFloat("shadows", shadows);

            quad.draw();

            intensityProgram.unbind();
            renderTarget0.unbind();
            // Later passes sample this target's renderer instead of the original layer.
            colorAdjustedFrame = renderTarget0.getRenderer();
        }

        // If the blur pass is skipped, the final composite shows the color-pass result, or the raw
        // layer when both passes are off.
        FrameRenderer blurFrame = colorAdjustedFrame;
        if(needsBlurPass) {
            if (!blurVerticalProgram.isLinked()) {
                blurVerticalProgram.linkProgram();
            }

            // Render first frame into framebuffers[1] for the vertical blur
            framebuffers[1].applyViewport(false);

            blurVerticalProgram.use();
            blurVerticalProgram.setFxTexture(0, colorAdjustedFrame);
            // One screen row in texture units. For example, a height of 1080 gives about 0.000926.
            blurVerticalProgram.setFloat("deltaTexCoordY", 1.0f / GlInfo.height);

            quad.draw();
            blurVerticalProgram.unbind();

            framebuffers[1].unbind();
            blurFrame = framebuffers[1].getRenderer();

            // Render second frame with the horizontal blur
            if (!blurHorizontalProgram.isLinked()) {
                blurHorizontalProgram.linkProgram();
            }

            framebuffers[2].applyViewport(false);

            blurHorizontalProgram.use();
            // The sharp input is the color-pass output, not the vertical blur, because the unsharp
            // mask subtracts the blur from it.
            blurHorizontalProgram.setFxTexture(0, colorAdjustedFrame);
            blurHorizontalProgram.setFxTexture(1, blurFrame);
            blurHorizontalProgram.setFloat("blurWeight", blurWeight);
            blurHorizontalProgram.setFloat("vignette", vignetteStrength);
            blurHorizontalProgram.setFloat("deltaTexCoordX", 1.0f / GlInfo.width);
            blurHorizontalProgram.setFloat("vignetteMaskColor", vignetteMaskColor);

            quad.draw();
            blurHorizontalProgram.unbind();

            framebuffers[2].unbind();
            // blurFrame now holds the sharpened and vignetted frame consumed by the final pass.
            blurFrame = framebuffers[2].getRenderer();
        }

        // Restoring the saved bindings sends the final draw to the caller's framebuffer instead of
        // framebuffers[2].
        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, oldDraw);
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, oldRead);

        if( !filterProgram.isLinked() ) {
            filterProgram.linkProgram();
        }
        filterProgram.use();
        filterProgram.setFxTexture(0, blurFrame);
        // Slot 1 always receives the unprocessed layer, so the right side of the split shows the
        // frame before any adjustment.
        filterProgram.setFxTexture(1, layers[0]);
        filterProgram.setFloat("filterProportion", filterProportion);

        quad.draw();
        filterProgram.unbind();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Forces the next onProgress to reallocate the three targets.
        initialized = false;
    }



}
// *****************************************************************************
