/*
 * Draws a background either as a flat colour or as an image scaled to cover the view, optionally
 * softened by repeated blur passes. Parameters arrive through setStringParam (the image path,
 * cached as a Texture) and setFloatParam (mode, pass count and colour), and onProgress reads them
 * each frame. The shader programs and two 512x512 render targets are created lazily on the first
 * image-mode frame. Blur passes ping-pong between the two targets, and the last result is drawn
 * through a scale-and-project matrix.
 */
package app.filter;

import android.opengl.GLES30;
import android.opengl.Matrix;

import java.util.Hashtable;
import java.util.Iterator;

import app.editor.EditorEngine;
import app.effect.EffectBase;
import app.effect.QuadMesh;
import app.effect.RenderTarget;
import app.effect.ShaderProgram;
import app.effect.Texture;
import log.Logger;

public class ImageBackgroundFilter extends EffectBase{
    public RenderTarget    fboA = null;
    public RenderTarget    fboB = null;
    /**
     * Keyed by file path. releaseTextures deletes the GL texture of every entry and empties the
     * map.
     */
    public Hashtable<String, Texture> textureCache = new Hashtable<String, Texture>();

    public QuadMesh        quad = new QuadMesh(2.0f,2.0f);
    public ShaderProgram matrixProgram = null;
    public ShaderProgram blurProgram = null;
    public Texture currentTexture = null;
    public int     viewWidth = 0;
    public int     viewHeight = 0;
    public int     viewY = 0;
    public int     blurPasses = 0;
    /**
     * When true, the next call to either parameter setter releases all cached textures before
     * applying its value.
     */
    public boolean texturesDirty = false;
    public int     mode = 0;
    public float backgroundRed = 0.0f;
    public float backgroundGreen = 0.0f;
    public float backgroundBlue = 0.0f;
    @Override
    public void onProgress(final float time) {
       // Mode 0 fills the view with the background colour and returns before any program or render
       // target is created. The clear colour is then reset to opaque black so later clears do not
       // reuse the background colour.
       if (mode==0) {
            GLES30.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, 1.0f);
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
            GLES30.glClearColor(0.0f, 0.0f, 0.0f,1f);
            return;
        }

       if(matrixProgram==null){
            initMatrixProgram();
            initBlurProgram();
       }

       if (fboA == null){
            fboA = new RenderTarget();
            fboB = new RenderTarget();
            fboA.setPowerOfTwoSize(512,512);
            fboB.setPowerOfTwoSize(512,512);
            fboA.initialize();
            fboB.initialize();
       }


        final int viewport[] = new int[4];
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, viewport, 0);

        // ------------------------------------------------------------
        // Blur image using ping-pong render targets

        RenderTarget targets[] = {fboA, fboB};
        int targetIndex = 0;
        int lastTexId = 0;

        blurProgram.applyUniforms();
        // The blur offsets are 1.23 texel widths of the 512x512 targets, not of the source image.
        blurProgram.setFloat2("view_size", 512.0f,512.0f);

        // Passes alternate between the targets A, B, A and so on. With blurPasses 3, A reads the
        // source, B reads A, and A reads B, so lastTexId ends as A's texture. The five blur
        // weights sum to 1.0 (0.204164 + 2 x 0.304005 + 2 x 0.093913), so overall brightness is
        // kept.
        for(int x=0;x<blurPasses;x++)
        {
            // Select target
            RenderTarget target = targets[targetIndex%2];
            target.applyViewport(false);

            // Setup input
            if (x == 0){
                blurProgram.setTexture(0, currentTexture.textureId);
            }else{
                // feedback from previous step
                blurProgram.setTexture(0, lastTexId);
            }

            quad.draw();

            // Store and release
            target.unbind();
            lastTexId = target.getTextureId();
            targetIndex = targetIndex + 1;
        }
        // --------------------------------------------------------------
        // Finally just use blurred texture
        blurProgram.unbind();
        RenderTarget.releaseCurrent();

        float hw = viewWidth * 0.5f;
        float hh = viewHeight * 0.5f;

        float mtx_proj[] = new float[16];
        float mtx_obj[] = new float[16];
        float mtx_final[] = new float[16];
        Matrix.setIdentityM(mtx_proj, 0);
        Matrix.setIdentityM(mtx_obj,0);

       final float hwidth  = currentTexture.width * 0.5f;
       final float hheight = currentTexture.height * 0.5f;
       final float aspectWindow = (float) viewHeight / currentTexture.height;
       final float aspectView = viewWidth / (float) currentTexture.width;

       float hmin;
       float hmax;
       float fscale;

       // Cover the view: scale by width if fitting the height leaves it too narrow
       if ((currentTexture.width * aspectWindow) < viewWidth){
            fscale = aspectView;
        }else{
            fscale = aspectWindow;
        }

        // Matrix.orthoM throws when left equals right, so a zero view size leaves the projection
        // at identity.
        if (hw != 0 && hh != 0){
            Matrix.orthoM(mtx_proj,0,-hw, hw, -hh, hh, -100, 100);

        }

        // Half the scaled image size, used as the object scale, in the same pixel units as the
        // projection's half-view extents.
        hmin = hwidth * fscale;
        hmax = hheight *fscale;

        Matrix.scaleM(mtx_obj,0,hmin, hmax, 1.0f);
        Matrix.multiplyMM(mtx_final,0, mtx_proj, 0,mtx_obj, 0);

        matrixProgram.applyUniforms();
        matrixProgram.setMat4("matrix", mtx_final);
        matrixProgram.setTexture(0, lastTexId);
        // With no blur pass, lastTexId is still 0, so the original texture is bound instead.
        if (blurPasses <= 0){
            matrixProgram.setTexture(0, currentTexture.textureId);
        }
        quad.draw();
        matrixProgram.unbind();

        Logger.instance.debug(EditorEngine.instance.getLogTag(), "ImageBK", "draw end!");
    }

    @Override
    public void setStringParam(String param, String value) {
        // Releasing empties the cache, so the "file" value below is loaded again from its path.
        if (texturesDirty)
            releaseTextures();

        if ("file".equals(param)){
            // Try to get texture
            Texture result = textureCache.get(value);
            // Each path is loaded once; later calls with the same path reuse the cached texture.
            if (result == null){
                result = Texture.fromPath(value);
                textureCache.put(value, result);
            }

            // Set current resource
            currentTexture = result;

        }
    }

    @Override
    public void setFloatParam(String param, float value) {
        if (texturesDirty)
            releaseTextures();

        if ("blur".equals(param)){
            // The count is rounded, so 2.6 gives 3 passes. Zero or a negative value runs no blur
            // pass.
            blurPasses = Math.round(value);
        }else if ("mode".equals(param)){
            mode = Math.round(value);
        } else if ("bk_R".equals(param)){
            backgroundRed = value;
        } else if ("bk_G".equals(param)){
            backgroundGreen = value;
        } else if ("bk_B".equals(param)){
            backgroundBlue = value;
        }
    }

    /**
     * Calls glDeleteTextures for each cached texture, so it needs this filter's GL context current
     * on the calling thread.
     */
    public void releaseTextures(){
        texturesDirty = false;
        Iterator<Texture> it = textureCache.values().iterator();
        int ids[] = new int[1];
        while(it.hasNext()){
            Texture value = it.next();
            ids[0] = value.textureId;
            GLES30.glDeleteTextures(1, ids, 0);
        }

        textureCache.clear();
    }

    /**
     * The vertex shader turns quad positions into UVs and precomputes the centre plus four
     * diagonal sample points. The fragment shader blends these five samples into an opaque colour.
     */
    public void initBlurProgram(){
        (blurProgram = new ShaderProgram(
                "uniform vec2  view_size;\n" +
                "varying vec2  offset[5];\n" +
               "void main(){\n" +
                "  gl_Position=vec4(hlv_position,1);\n" +
                "  float dx=1.23/view_size.x;\n" +
                "  float dy=1.23/view_size.y;\n" +
                "  vec2 a_uv=(hlv_position.xy+1.0)*0.5;\n" +
                "  offset[0]=a_uv;\n" +
                "  offset[1]=a_uv+vec2(dx,dy);\n" +
                "  offset[2]=a_uv+vec2(-dx,dy);\n" +
                "  offset[3]=a_uv+vec2(-dx,-dy);\n" +
                "  offset[4]=a_uv+vec2(dx,-dy);\n" +

               "\n" +
               "\n" +
               "\n" +
               "\n" +
               "}\n",

        "\nvarying vec2 offset[5];\n" +
                "uniform float bri;\n" +
               "void main(){\n" +
                "  vec3 color=vec3(0,0,0);\n" +

               "  float r=0.125;\n" +
                "  color+=texture2D(hl_images[0],offset[0]).xyz*0.204164;\n" +
                "  color+=texture2D(hl_images[0],offset[1]).xyz*0.304005;\n" +
                "  color+=texture2D(hl_images[0],offset[2]).xyz*0.304005;\n" +
                "  color+=texture2D(hl_images[0],offset[3]).xyz*0.093913;\n" +
                "  color+=texture2D(hl_images[0],offset[4]).xyz*0.093913;\n" +
                "  gl_FragColor=vec4(color,1);\n" +
                "}\n"
        )).linkProgram();


    }
    /**
     * Positions are transformed by the uniform matrix. UVs come from the untransformed positions
     * with y flipped, and the output alpha is forced to 1.
     */
    public void initMatrixProgram(){
        (matrixProgram = new ShaderProgram(
                "uniform mat4 matrix;\n" +
                        "void main(){\n" +
                        "   hlf_texcoord=(hlv_position.xy+1.0)*0.5;\n" +
                        "   hlf_texcoord.y=1.0-hlf_texcoord.y;\n" +
                        "   vec4 pos=matrix*vec4(hlv_position.xyz,1);\n"+
                        "   gl_Position=pos;\n"+

                        "}",
                "void main(){\n" +
                        "   vec2 uv=hlf_texcoord.xy;\n" +
                        "   vec4 color=texture2D(hl_images[0],uv);\n" +
                        "   gl_FragColor=vec4(color.xyz,1);\n" +
                        "}\n"
        )).linkProgram();
    }

}
