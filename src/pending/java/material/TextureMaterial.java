/*
 * Draws the main texture tinted by main_color, with rgb scaled by main_color's alpha, then
 * multiplies it into the target through GL_DST_COLOR, GL_ZERO blending. Its shaders match
 * PremultipliedTextureMaterial's; only the blend mode differs.
 */
package material;

import static android.opengl.GLES30.*;

/**
 * @ClassName: TextureMaterial
 */
public class TextureMaterial extends ShaderMaterial {
    public String vertexSource3 = "";
    public String fragmentSource3 = "";

    public TextureMaterial() {
        this.buildVertexSource();
        this.buildFragmentSource();
        this.programId = this.createProgram();
        glBindAttribLocation(this.programId, 1, "aPos");
        glBindAttribLocation(this.programId, 2, "aUV");
        this.compile(this.vertexSource3, this.fragmentSource3);


    }

    @Override
    public void use() {
        super.use();
        // A source of (0.5,0.5,0.5) over a destination of (0.8,0.6,0.4) gives (0.4,0.3,0.2); a
        // white texel leaves the target unchanged.
        glBlendFunc(GL_DST_COLOR, GL_ZERO);
        glEnable(GL_BLEND);
    }

    public void buildFragmentSource() {
        this.fragmentSource3 = ShaderSources.FRAGMENT_HEADER + "\n" +
                "void main(){" +
                "vec4 color=texture2D(main_texture,texcoord0);\n" +
                "color*=main_color;\n" +
                "color.rgb*=main_color.w;\n" +
                "gl_FragColor=color;\n" +
                "}\n";

    }

    public void buildVertexSource() {
        this.vertexSource3 = ShaderSources.VERTEX_SHADER + "\n" +
                "void main(){\n" +
                "hl_ftransform();\n" +
                "}\n";

    }
}
