/*
 * Multiplies whatever is already drawn by a fixed yellow, ignoring textures and main_color. The
 * fragment shader outputs (1,1,0,1), and use() sets GL_DST_COLOR, GL_ZERO blending.
 */
package material;

import static android.opengl.GLES30.*;

/**
 * @ClassName: SolidColorMaterial
 */
public class SolidColorMaterial extends ShaderMaterial {
    public String vertexSource4 = "";
    public String fragmentSource4 = "";

    public SolidColorMaterial() {
        this.buildVertexSource();
        this.buildFragmentSource();
        this.programId = this.createProgram();
        glBindAttribLocation(this.programId, 1, "aPos");
        glBindAttribLocation(this.programId, 2, "aUV");

        this.compile(this.vertexSource4, this.fragmentSource4);
    }

    @Override
    public void use() {
        super.use();
        // The result is src*dst, so a destination of (0.5,0.4,0.8) becomes (0.5,0.4,0): red and
        // green are kept and blue is cleared.
        glBlendFunc(GL_DST_COLOR, GL_ZERO);
        glEnable(GL_BLEND);
    }

    public void buildFragmentSource() {
        this.fragmentSource4 = ShaderSources.FRAGMENT_HEADER + "\n" +
                "void main(){" +
                "gl_FragColor=vec4(1,1,0,1);\n" +
                "}\n";
    }

    public void buildVertexSource() {
        this.vertexSource4 = ShaderSources.VERTEX_SHADER + "\n" +
                "void main(){\n" +
                "hl_ftransform();\n" +
                "}\n";
    }
}
