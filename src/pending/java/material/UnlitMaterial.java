/*
 * Draws a 2D textured quad with self-contained shaders rather than ShaderSources. Position goes
 * through pMat*(mMat*aMat), and the texel is multiplied by a color that defaults to opaque white.
 * The constructor links the program, then caches its five uniform locations. use() binds textureId
 * on unit 0, uploads any non-null matrices and the color, then logs the model matrix.
 */
package material;

import static android.opengl.GLES30.*;

import app.editor.EditorEngine;
import app.video.theme.Color2;
import app.video.theme.Matrix4;
import log.RenderLog;

/**
 * @ClassName: UnlitMaterial
 */
public class UnlitMaterial extends ShaderMaterial {
    public static String TAG2 = "ShaderUnlit";
    public String vertexSource7 = "";
    public String fragmentSource7 = "";
    public int mainTexLoc2 = -1;
    public int pMatLoc = -1;
    public int mMatLoc = -1;
    public int aMatLoc = -1;
    public int colorLoc = -1;

    public Matrix4 pMatrix = null;
    public Matrix4 mMatrix = null;
    public Matrix4 aMatrix = new Matrix4();
    public Matrix4 tmpMatrix = new Matrix4();


    /**
     * The default white leaves the sampled texel unchanged in the fragment shader.
     */
    public Color2 color = new Color2(1, 1, 1, 1);


    public UnlitMaterial() {
        this.buildVertexSource();
        this.buildFragmentSource();
        this.programId = this.createProgram();
        glBindAttribLocation(this.programId, 1, "aPos");
        glBindAttribLocation(this.programId, 2, "aUV");
        this.compile(this.vertexSource7, this.fragmentSource7);
        // Uniform locations only exist after linking, so this call has to follow compile.
        this.fetchLocations();
    }

    @Override
    public void use() {
        // This program declares none of the base uniform names, so the lookups made by the base
        // class all return -1.
        super.use();
        this.bindTexture(this.mainTexLoc2, 0, textureId);
        if (pMatrix != null) this.setMatrix(this.pMatLoc, pMatrix);
        if (mMatrix != null) this.setMatrix(this.mMatLoc, mMatrix);
        if (aMatrix != null) this.setMatrix(this.aMatLoc, aMatrix);
        this.setColor(this.colorLoc, color);

        if (this.mMatrix == null) return;
        // Builds a string with a comma before each of the 16 elements, so elements 1,0,... give
        // ",1.0,0.0,...".
        String arrToString = "";
        for (int i = 0; i < 16; i++) {
            arrToString += "," + this.mMatrix.elements[i];
        }
        RenderLog.INSTANCE.log(EditorEngine.Companion.getToolScreen(), TAG2, arrToString);
    }

    public void fetchLocations() {
        this.mainTexLoc2 = this.getUniformLocation("mainTex");
        this.pMatLoc = this.getUniformLocation("pMat");
        this.mMatLoc = this.getUniformLocation("mMat");
        this.aMatLoc = this.getUniformLocation("aMat");
        this.colorLoc = this.getUniformLocation("color");
    }

    public void buildFragmentSource() {
        this.fragmentSource7 =  "#version 100\n" +
                "precision mediump float;\n" +
                "uniform sampler2D mainTex;\n" +
                "uniform vec4 color;\n" +
                "varying vec2 texUV;"+
                "void main(){\n" +
                "vec4 c=texture2D(mainTex,texUV);\n" +
                "vec4 rc=c*color;\n" +
                "gl_FragColor=rc;\n" +
                "}\n";
    }

    public void buildVertexSource() {
        // aPos is a vec2 here. Its y is negated and w is forced to 1 after the transform, so aPos
        // (2,3) enters the transform as (2,-3,0,1).
        this.vertexSource7 = "#version 100\n" +
                "precision mediump float;\n"+
                "attribute vec2 aPos;\n"+
                "attribute vec2 aUV;\n"+
                "uniform mat4 pMat;\n"+
                "uniform mat4 mMat;\n"+
                "uniform mat4 aMat;\n"+
                "varying vec2 texUV;\n"+
                "void main(){\n" +
                "vec4 pos=vec4(aPos.x,-aPos.y,0,1);\n" +
                "mat4 mat=pMat*(mMat*aMat);\n" +
                "vec4 mpos=mat*pos;\n" +
                "mpos.w=1.0;\n" +
                "gl_Position=mpos;\n" +
                "texUV=aUV.xy;\n" +
                "}\n";

    }
}
