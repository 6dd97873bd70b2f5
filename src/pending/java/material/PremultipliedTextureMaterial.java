/*
 * Draws the main texture tinted by main_color, with rgb scaled by main_color's alpha, and blends
 * it additively using GL_ONE, GL_ONE. Construction binds aPos and aUV to slots 1 and 2 before
 * compiling and linking. use() makes the program current and enables blending.
 */
package material;

import static android.opengl.GLES30.*;

/**
 * @ClassName: PremultipliedTextureMaterial
 */
public class PremultipliedTextureMaterial extends ShaderMaterial {
    public String vertexSource2 = "";
    public String fragmentSource2 = "";

    public PremultipliedTextureMaterial() {
        this.buildVertexSource();
        this.buildFragmentSource();
        this.programId = this.createProgram();
        glBindAttribLocation(this.programId, 1, "aPos");
        glBindAttribLocation(this.programId, 2, "aUV");

        this.compile(this.vertexSource2, this.fragmentSource2);

    }

    @Override
    public void use() {
        super.use();
        glBlendFunc(GL_ONE, GL_ONE);
        glEnable(GL_BLEND);
    }

    public void buildFragmentSource() {
        // Example: a texel (1,0.5,0,1) with main_color (1,1,1,0.5) becomes (1,0.5,0,0.5) after the
        // tint and (0.5,0.25,0,0.5) after the alpha scaling.
        this.fragmentSource2 = ShaderSources.FRAGMENT_HEADER + "\n" +
                "void main(){" +
                "vec4 tcolor=texture2D(main_texture,texcoord0);\n" +
                "tcolor*=main_color;\n" +
                "tcolor.rgb*=main_color.w;\n" +
                "gl_FragColor=tcolor;\n" +
                "}\n";

    }

    public void buildVertexSource() {
        this.vertexSource2 = ShaderSources.VERTEX_SHADER + "\n" +
                "void main(){\n" +
                "hl_ftransform();\n" +
                "}\n";

    }

}
