/*
 * Draws the main texture with its alpha cut by the red channel of a mask texture, giving
 * premultiplied output blended over the target. The constructor builds both sources, creates the
 * program, binds aPos and aUV to slots 1 and 2, and compiles. use() makes the program current,
 * sets blending, turns culling off and caches the mask uniforms that bindMaskTexture and
 * setTexMatrix1 need.
 */
package material;

import static android.opengl.GLES30.*;

import app.video.theme.GlUtil2;
import app.video.theme.Matrix4;

/**
 * @ClassName: MaskMaterial
 */
public class MaskMaterial extends ShaderMaterial {
    public int maskTexLoc = -1;
    public int texMatrix1Loc = -1;
    public String fragmentSource6 = "";
    public String vertexSource6 = "";

    public MaskMaterial() {

        this.buildVertexSource();
        this.buildFragmentSource();
        this.programId = this.createProgram();
        glBindAttribLocation(this.programId, 1, "aPos");
        glBindAttribLocation(this.programId, 2, "aUV");
        this.compile(this.vertexSource6, this.fragmentSource6);

    }

    @Override
    public void use() {
        super.use();
        glEnable(GL_BLEND);
        // A source factor of one suits the premultiplied color from the fragment shader, giving
        // result = src + dst*(1 - src.a).
        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
        glDisable(GL_CULL_FACE);
        this.fetchLocations();
    }

    public void fetchLocations() {
        if (this.maskTexLoc < 0)
            this.maskTexLoc = this.getUniformLocation("maskTex");
        if (this.texMatrix1Loc < 0)
            this.texMatrix1Loc = this.getUniformLocation("tex_matrix1");
    }

    public void bindMaskTexture(GlUtil2 tex) {
        this.bindTexture(this.maskTexLoc, 1, tex.getTextureId());
    }

    public void setTexMatrix1(Matrix4 m) {
        if (m == null) return;
        if (this.texMatrix1Loc < 0) return;
        glUniformMatrix4fv(this.texMatrix1Loc, 1, false, m.elements, 0);
    }

    public void buildFragmentSource() {
        // Example: a white texel with main_color (1,1,1,0.5) and a mask value of 0.5 gives alpha
        // 0.25 and rgb 0.25, so the values stay consistent as premultiplied color.
        this.fragmentSource6 = ShaderSources.FRAGMENT_HEADER + "\n" +
                "uniform sampler2D maskTex;\n" +
                "void main(){" +
                "vec4 color=texture2D(main_texture,texcoord0);\n" +
                "float m=texture2D(maskTex,texcoord1).x;\n" +
                "color*=main_color;\n" +
                "color.a*=m;\n" +
                "color.rgb*=main_color.w*m;\n" +
                "gl_FragColor=color;\n" +
                "}\n";
    }

    public void buildVertexSource() {
        // Recomputes texcoord1 from the raw aUV through tex_matrix1 and flips its y, replacing the
        // value that hl_ftransform derived from mTex1.
        this.vertexSource6 = ShaderSources.VERTEX_SHADER + "\n" +
                "uniform mat4 tex_matrix1;\n" +
                "void main(){\n" +
                "hl_ftransform();\n" +
                "vec4 uv=vec4(aUV.xy,0,1);\n" +
                "uv=tex_matrix1*uv;\n" +
                "texcoord1=uv.xy;\n" +
                "texcoord1.y=1.0-texcoord1.y;\n" +
                "}\n";

    }
}
