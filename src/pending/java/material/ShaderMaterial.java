/*
 * Base for the GLSL materials. It compiles and links a vertex and a fragment shader into a program
 * that the subclass creates, makes that program current, and uploads the shared uniforms declared
 * in ShaderSources. Subclasses create the program and bind attribute slots before calling compile.
 * Callers invoke use() before any setter, because glUniform calls write to whichever program is
 * current.
 */
package material;

import static android.opengl.GLES30.*;

import android.util.Log;

import app.editor.EditorEngine;
import app.video.theme.Color2;
import app.video.theme.GlUtil2;
import app.video.theme.Matrix4;
import log.RenderLog;

/**
 * @ClassName: ShaderMaterial
 */
public abstract class ShaderMaterial {
    public static String TAG = "FxMaterialBase";
    public int programId = -1;
    public int vertexShader = -1;
    public int fragmentShader = -1;
    public String vertexSource = "";
    public String fragmentSource = "";
    /**
     * Uniform locations are filled by fetchUniforms on the first use() and hold 0 until then. A
     * name the program lacks gets -1, which GL ignores on upload.
     */
    public int mainColorLoc, tex0Loc, tex1Loc, mainTexLoc, modelLoc, projLoc, viewLoc, flipLoc;
    public float alpha = 0;
    public int textureId = 0;
    public boolean initialized = false;

    public ShaderMaterial() {
    }

    public void use() {
        glUseProgram(this.programId);
        fetchUniforms();
    }

    public void fetchUniforms() {
        // Lookups happen once per instance; later calls to use() reuse the cached locations.
        if (initialized) return;
        this.modelLoc = getUniformLocation("mModel");
        this.projLoc = getUniformLocation("mProj");
        this.viewLoc = getUniformLocation("mView");
        this.tex0Loc = getUniformLocation("mTex0");
        this.tex1Loc = getUniformLocation("mTex1");
        this.mainTexLoc = getUniformLocation("main_texture");
        this.mainColorLoc = getUniformLocation("main_color");
        this.flipLoc = getUniformLocation("flip");
        this.initialized = true;
    }

    /**
     * Returns GL_TRUE (1) when both shaders compile and the program links, and -1 otherwise after
     * logging. A failed vertex shader stops the work before the fragment shader is compiled.
     * programId must already exist, and attribute bindings must be set before this call, since
     * glLinkProgram applies them.
     */
    public int compile(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        this.vertexShader = this.compileShader(GL_VERTEX_SHADER, this.vertexSource);
        RenderLog.INSTANCE.log(EditorEngine.Companion.getToolScreen(), ShaderMaterial.TAG, "createFromSource " + vertexSource);
        if (this.vertexShader < 0) {
            Log.e(ShaderMaterial.TAG, "vertex shader");
            return -1;
        } else {
            this.fragmentShader = this.compileShader(GL_FRAGMENT_SHADER, this.fragmentSource);
            if (this.fragmentShader < 0) {
                Log.w(TAG, "fragment shader");
                return -1;
            } else {
                glAttachShader(programId, vertexShader);
                glAttachShader(programId, fragmentShader);
                glLinkProgram((programId));

                final int[] linkStatus = new int[1];
                glGetProgramiv(programId, GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] == GL_TRUE) {
                    return GL_TRUE;
                } else {
                    String info = glGetProgramInfoLog(programId);
                    Log.w(TAG, "Link error:" + info);
                    return -1;
                }
            }
        }
    }

    public int createProgram() {
        return glCreateProgram();
    }

    /**
     * Returns the new shader handle, or -1 after logging the info log when compilation fails.
     */
    public int compileShader(int shaderType, String source) {
        int shader = glCreateShader(shaderType);
        glShaderSource(shader, source);
        glCompileShader(shader);
        final int[] compileStatus = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == GL_TRUE) {
            return shader;
        } else {
            String info = glGetShaderInfoLog(shader);
            Log.e(TAG, "error:" + info);
            return -1;
        }
    }


    public int getUniformLocation(String name) {
        return glGetUniformLocation(programId, name);

    }

    /**
     * A value of 1 makes the shared vertex shader flip texcoord0.y; any other value leaves it as
     * is.
     */
    public void setFlip(int flip) {
        glUniform1i(flipLoc, flip);
    }

    public void setMainColor(Color2 col) {
        glUniform4f(mainColorLoc, col.red, col.green, col.blue, col.alpha);
    }

    public void bindMainTexture(GlUtil2 tex) {
        this.bindTexture(this.mainTexLoc, 0, tex.getTextureId());
    }

    /**
     * A null matrix leaves the uniform unchanged. The elements are passed untransposed, so GL
     * reads them in column-major order.
     */
    public void setMatrix(int loc, Matrix4 m) {
        if (m == null) return;
        glUniformMatrix4fv(loc, 1, false, (m.elements), 0);
    }

    public void setModelMatrix(Matrix4 m) {
        setMatrix(this.modelLoc, m);
    }

    public void setProjMatrix(Matrix4 m) {
        setMatrix(this.projLoc, m);
    }

    /**
     * Selects unit GL_TEXTURE0 + slot, binds id there and points the sampler at that unit; slot 1
     * gives GL_TEXTURE1 and a sampler value of 1.
     */
    public void bindTexture(int loc, int slot, int id) {
        glActiveTexture(GL_TEXTURE0 + slot);
        glBindTexture(GL_TEXTURE_2D, id);
        glUniform1i(loc, slot);
    }

    public void setTex1Matrix(Matrix4 m) {
        setMatrix(this.tex1Loc, m);
    }

    public void setTex0Matrix(Matrix4 m) {
        setMatrix(this.tex0Loc, m);
    }

    public void setColor(int loc, Color2 col) {
        glUniform4f(loc, col.red, col.green, col.blue, col.alpha);
    }

    public void setViewMatrix(Matrix4 m) {
        setMatrix(this.viewLoc, m);
    }
}
