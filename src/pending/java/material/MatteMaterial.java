/*
 * Draws the main texture sampled at each fragment's screen position, taking alpha from the matte
 * texture's red channel scaled by main_color's alpha. Construction builds and links the program
 * with aPos and aUV at slots 1 and 2. use() makes the program current, caches the matte uniform
 * locations and turns on premultiplied blending.
 */
package material;

import static android.opengl.GLES30.*;

import app.video.theme.GlUtil2;
import app.video.theme.Matrix4;

/**
 * @ClassName: MatteMaterial
 */
public class MatteMaterial extends ShaderMaterial {
    public String vertexSource5 = "";
    public String fragmentSource5 = "";

    public int matteTexLoc = -1;
    public int tex1MatrixLoc = -1;

    public MatteMaterial() {
        this.buildVertexSource();
        this.buildFragmentSource();
        this.programId = this.createProgram();
        glBindAttribLocation(this.programId, 1, "aPos");
        glBindAttribLocation(this.programId, 2, "aUV");
        this.compile(this.vertexSource5, this.fragmentSource5);
    }

    @Override
    public void use() {
        super.use();
        this.fetchLocations();
        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
        glEnable(GL_BLEND);
    }


    public void fetchLocations() {
        if (matteTexLoc < 0)
            this.matteTexLoc = this.getUniformLocation("matteTex");
        if (this.tex1MatrixLoc < 0)
            this.tex1MatrixLoc = this.getUniformLocation("mTex1");
    }

    public void bindMatteTexture(GlUtil2 tex) {
        this.bindTexture(this.matteTexLoc, 1, tex.getTextureId());
    }

    /**
     * Writes mTex1, the same uniform the vertex shader applies to the matte coordinates. The write
     * is skipped when the matrix is null or the uniform was not found.
     */
    public void setTex1Matrix2(Matrix4 m) {
        if (m == null) return;
        if (this.tex1MatrixLoc < 0) return;
        glUniformMatrix4fv(this.tex1MatrixLoc, 1, false, m.elements, 0);
    }

    public void buildFragmentSource() {
        // Example: a matte red of 0.5 with main_color.w of 0.8 gives a = 0.4, so rgb is scaled by
        // 0.4 and alpha is set to 0.4, a premultiplied result.
        this.fragmentSource5 = ShaderSources.FRAGMENT_HEADER + "\n" +
                "uniform sampler2D matteTex;\n" +
                "void main(){" +
                "vec4 color=texture2D(main_texture,texcoord0);\n" +
                "color*=main_color;\n" +
                "float a=texture2D(matteTex,texcoord1).r;\n" +
                "a*=main_color.w;\n" +
                "color.rgb*=a;\n" +
                "color.w=a;\n" +
                "gl_FragColor=color;\n" +
                "}\n";
    }

    public void buildVertexSource() {
        // texcoord0 is remapped from clip x,y in -1..1 to 0..1, so x = -1 gives 0 and x = 0.5
        // gives 0.75. texcoord1 takes hl_ftransform's texcoord0 with y flipped, then mTex1 is
        // applied to it.
        this.vertexSource5 = ShaderSources.VERTEX_SHADER+ "\n" +
                "void main(){\n" +
                "hl_ftransform();\n" +
                "texcoord1=vec2(texcoord0.x,1.0-texcoord0.y);\n" +
                "texcoord0=(gl_Position.xy+1.0)*0.5;\n" +
                "if(flip==1){\n" +
                "texcoord0.y=1.0-texcoord0.y;\n" +
                "texcoord1.y=1.0-texcoord1.y;\n" +
                "}\n" +
                "vec4 tuv=mTex1*vec4(texcoord1.xy,0,1);\n" +
                "texcoord1=tuv.xy;\n" +
                "}\n";

    }
}
