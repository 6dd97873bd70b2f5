/*
 * Shared GLSL ES 1.00 snippets that each material joins to its own main(); neither string is a
 * complete shader on its own.
 */
package material;

/**
 * @ClassName: ShaderSources
 */
public class ShaderSources {
    /**
     * hl_ftransform sets gl_Position to mProj*mView*mModel applied to aPos, and writes texcoord0
     * and texcoord1 from aUV through mTex0 and mTex1. When flip is 1, a texcoord0.y of 0.25
     * becomes 0.75.
     */
    public static String VERTEX_SHADER = "#version 100\n" +
            "precision mediump float;\n" +
            "attribute vec3 aPos;\n" +
            "attribute vec2 aUV;\n" +
            "uniform mat4 mModel;\n" +
            "uniform mat4 mProj;\n" +
            "uniform mat4 mView;\n" +
            "uniform mat4 mTex0;\n" +
            "uniform mat4 mTex1;\n" +
            "uniform int flip;\n" +
            "varying vec2 texcoord0;\n" +
            "varying vec2 texcoord1;\n" +
            "vec4 hl_ftransform(){\n" +
            "vec4 vpos=vec4(aPos.xyz,1);\n" +
            "mat4 mat=mProj*mView*mModel;\n" +
            "vec4 pos=mat*vpos;\n" +
            "gl_Position=pos;\n" +
            "vec4 uv=vec4(aUV.xy,0,1);\n" +
            "uv=mTex0*uv;\n" +
            "texcoord0=uv.xy;\n" +
            "uv=vec4(aUV.xy,0,1);" +
            "uv=mTex1*uv;\n" +
            "texcoord1=uv.xy;\n" +
            "if(flip==1)\n" +
            "texcoord0.y=1.0-texcoord0.y;\n" +
            "return pos;\n" +
            "}\n";

    /**
     * Declares the uniforms and varyings that the fragment shaders read; the varying names must
     * match those written on the vertex side.
     */
    public static String FRAGMENT_HEADER = "#version 100\n" +
            "precision mediump float;\n" +
            "uniform sampler2D main_texture;\n" +
            "uniform vec4 main_color;\n" +
            "varying vec2 texcoord0;\n" +
            "varying vec2 texcoord1;\n";
}
