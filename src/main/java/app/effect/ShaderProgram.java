/*
 * Wraps one GLES program built from a shared header plus a body. The default vertex stage passes
 * positions through with z scaled by 0.001 and scales texture coordinates by target_fix, and the
 * default fragment stage samples hl_images[0]. create compiles and links lazily and does nothing
 * while a program exists; begin binds the program and fills projectionMat, target_fix and
 * hl_target_size. The setters look up their uniform by name on each call and return quietly when
 * no program exists. setFragmentSource and setVertexSource delete the GL objects, so the next
 * create rebuilds from the new source.
 */
package app.effect;

import android.opengl.GLES30;

import hl.productor.aveditor.opengl.GlUtil;
import app.editor.EditorEngine;
import log.Logger;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class ShaderProgram implements Drawable2
{
public static String logTag = "HLShader";
/**
 * Declarations every vertex source starts with. The attributes hlv_position and hlv_texcoord are
 * bound to locations 1 and 2 in bindAttributes.
 */
public static String vertexHeaderSource =
    "#version 100\n" +
    "precision mediump float;\n" +
    "attribute vec3 hlv_position;\n" +
    "attribute vec2 hlv_texcoord;\n" +
    "uniform mat4 projectionMat;\n" +
    "uniform float time;\n" +
    "uniform float duration;\n" +
    "uniform vec2 target_fix;\n" +
    "uniform vec2 hl_target_size;" +
    "varying vec2 hlf_texcoord;\n";

public static String fragmentHeaderSource =
    "#version 100\n" +
    "precision mediump float;\n" +
    "varying vec2 hlf_texcoord;\n" +
    "uniform sampler2D hl_images[4];\n" +
    "uniform float time;\n" +
    "uniform float duration;\n" +
    "uniform vec2 hl_target_size;" +
    "uniform vec2 target_fix;\n";
    
public int programId = -1;
public int vertexShaderId = -1;
public int fragmentShaderId = -1;

/**
 * When rotate equals 90 the coordinates turn a quarter: with target_fix (1,1), uv (0.2, 0.7)
 * becomes (0.3, 0.2). Any other value leaves them unchanged.
 */
public String vertexSource = vertexHeaderSource +
    "uniform float rotate;\n" +
    "void main(){\n" +
    "vec4 pos=vec4(hlv_position.xyz,1);\n" +
    "pos.z*=0.001;\n" +
    "float uvx=hlv_texcoord.x*target_fix.x;\n" +
    "float uvy=hlv_texcoord.y*target_fix.y;\n" +
    "gl_Position=pos;\n" +
    "if(rotate==90.0){\n" +
    "hlf_texcoord=vec2(1.0-uvy,uvx);\n" +
    "}\n" +
    "else{\n" +
    "hlf_texcoord=vec2(uvx,uvy);\n" +
    "}\n" +
    "}\n";
public String fragmentSource = fragmentHeaderSource +
    "void main(){\n" +
    "vec2 uv=hlf_texcoord;\n" +
    "gl_FragColor=texture2D(hl_images[0],uv);\n" +
    "}\n";
/**
 * setTexture and setFxTexture use id both to pick a name here and as the texture unit. For
 * example, id 2 binds GL_TEXTURE2 and sets hl_images[2] to 2. Ids must be below 10 to index this
 * table.
 */
public String[] samplerNames =
	{
	"hl_images[0]",
	"hl_images[1]",
	"hl_images[2]",
	"hl_images[3]",
	"hl_images[4]",
	"hl_images[5]",
	"hl_images[6]",
	"hl_images[7]",
	"hl_images[8]",
	"hl_images[9]"
	};

public ShaderProgram()
{
GlStateReset.register(this);
}
/**
 * An empty string keeps the default body for that stage; otherwise the given body is placed after
 * the standard header.
 */
public ShaderProgram(String v,String f)
{
	 if(!"".equals(v))
	 {
		 vertexSource = vertexHeaderSource + v;
	 }
	 if(!"".equals(f))
	 {
		 fragmentSource = fragmentHeaderSource + f;
	 }
	GlStateReset.register(this);
}
@Override
public void create()
{
    // Already linked, so there is nothing to do.
    if (programId > 0)
        return;
    programId = GLES30.glCreateProgram();
    // Attribute locations only take effect if they are bound before glLinkProgram.
    bindAttributes();

    vertexShaderId = compileShader(GLES30.GL_VERTEX_SHADER, vertexSource);
    fragmentShaderId = compileShader(GLES30.GL_FRAGMENT_SHADER, fragmentSource);
    GLES30.glAttachShader(programId, vertexShaderId);
    GLES30.glAttachShader(programId, fragmentShaderId);

    GLES30.glLinkProgram(programId);
    IntBuffer linkFlag = ByteBuffer.allocateDirect(4).asIntBuffer();
    GLES30.glGetProgramiv(programId, GLES30.GL_LINK_STATUS, linkFlag);
    int[] a = new int[1];
    linkFlag.get(a, 0, 1);
    // On link failure the log is written and programId goes to -1, so isCreated is false and every
    // setter does nothing. The next create tries again with a fresh program.
    if (a[0] == 0)
    {
    	String info = GLES30.glGetProgramInfoLog(programId);
	    Logger.RenderLog.log(EditorEngine.instance.getCategory(), logTag, info);
        programId = -1;
    }
}

@Override
public boolean isCreated()
{
	return programId > 0;
}
public void begin()
{
	if(programId < 0) return;
	GLES30.glUseProgram(programId);
	updateMatrix();


	// hl_target_size gets the current viewport's width and height, elements 2 and 3 of x, y,
	// width, height; target_fix comes from GlInfo.
	IntBuffer vs = IntBuffer.allocate(16);
	GLES30.glGetIntegerv(GLES30.GL_VIEWPORT,vs);
	setFloat2("target_fix", GlInfo.targetFixX,GlInfo.targetFixY);
	int dx = vs.get(2);
	int dy = vs.get(3);
	int loc = GLES30.glGetUniformLocation(programId, "hl_target_size");
	if(loc < 0) return;
	GLES30.glUniform2f(loc, dx,dy);
	
}

/**
 * A compile failure is only logged. The id is still returned, and the failure then shows up as a
 * link failure in create.
 */
public final int compileShader(int type, String source)
{
	int i = GLES30.glCreateShader(type);
	GLES30.glShaderSource(i, source);
	GLES30.glCompileShader(i);
	IntBuffer compilerFlag = ByteBuffer.allocateDirect(4).asIntBuffer();
	GLES30.glGetShaderiv(i, GLES30.GL_COMPILE_STATUS, compilerFlag);
	int[] a = new int[1];
	compilerFlag.get(a,0,1);
	if(a[0] == 0)
	{
		String info = GLES30.glGetShaderInfoLog(i);
		Logger.RenderLog.log(EditorEngine.instance.getCategory(), logTag, info);
	}
	return i;
}
/**
 * Creates the program on first use, then binds it and sets the per-frame uniforms.
 */
public void applyUniforms()
{
	create();
	begin();
}
public void unbind()
{
	end();
}
public void linkProgram()
{
	create();
}
public boolean isLinked()
{
	return isCreated();
}
public void end()
{
	 GLES30.glUseProgram(0);
}
public final void bindAttributes()
{
	GLES30.glBindAttribLocation(programId, 1, "hlv_position");
	GLES30.glBindAttribLocation(programId, 2, "hlv_texcoord");
}

public boolean isValid()
{
	return programId > 0;
}
/**
 * Deletes only the program; shader ids stay until releaseShaders runs.
 */
public void release()
{
	if (programId > 0)
    {
		GLES30.glDeleteProgram(programId);
    	programId = -1;
    }
}
public void use()
{
	if(programId < 0) return;
	GLES30.glUseProgram(programId);
}
public void setDuration(float s)
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, "duration");
	if(loc < 0)
	{
		GlUtil.checkGlError("SetDuration");
		return;
	}
	GLES30.glUniform1f(loc, s);
}
/**
 * glUniform writes to the program currently in use, so this and the other setters assume begin or
 * use was called first. A missing uniform only triggers checkGlError.
 */
public void setFloat(String name,float s)
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, name);
	if(loc < 0)
	{
		GlUtil.checkGlError("SetFloat: " + name);
		return;
	}
	GLES30.glUniform1f(loc, s);
}
public void setFloat2(String name,float x,float y)
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, name);
	if(loc < 0)
	{
		GlUtil.checkGlError("SetFloat2: " + name);
		return;
	}
	GLES30.glUniform2f(loc, x, y);
}

/**
 * v must have at least two elements.
 */
public void setFloat2Array(String name,float[] v)
{
	setFloat2(name,v[0],v[1]);
}

/**
 * Ids that are not live texture names are skipped.
 */
public void setTexture(int id,int s)
{
	if(!GLES30.glIsTexture(s)) return;
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, samplerNames[id]);
	if(loc < 0)
	{
		GlUtil.checkGlError("SetFrame");
		return;
	}
	GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + id);
	GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, s);
	GLES30.glUniform1i(loc, id);
}
/**
 * Binds the renderer's current texture id. A null renderer is ignored.
 */
public void setFxTexture(int id,FrameRenderer r)
{
	if(r == null) return;
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId,samplerNames[id]);
	if(loc < 0)
	{
		GlUtil.checkGlError("SetFxFrame");
		return;
	}
	GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + id);
	GLES30.glBindTexture(GLES30.GL_TEXTURE_2D,r.getTextureId());
	GLES30.glUniform1i(loc,id);
}
public void setInt(String name,int s)
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, name);
	if(loc < 0)
	{
		GlUtil.checkGlError("SetInt: " + name);
		return;
	}
	GLES30.glUniform1i(loc, s);
}
public void setMat4(String name,float[] m)
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, name);
	if(loc < 0)
	{
		GlUtil.checkGlError("SetMat4: " + name);
		return;
	}
	GLES30.glUniformMatrix4fv(loc, 1, false, m, 0);
}
public void setObjectId(int s)
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, "object_id");
	if(loc < 0)
	{
		GlUtil.checkGlError("SetObjectID");
		return;
	}
	GLES30.glUniform1i(loc, s);
}
public void setTime(float s)
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, "time");
	if(loc < 0)
	{
		GlUtil.checkGlError("SetTime");
		return;
	}
	GLES30.glUniform1f(loc, s);
}
public void updateMatrix()
{
	if(programId < 0) return;
	int loc = GLES30.glGetUniformLocation(programId, "projectionMat");
	if(loc < 0)
	{
		GlUtil.checkGlError("UpdateMatrix");
		return;
	}
	float[] mat = new float[16];
	mat[0] = 1;
	mat[5] = 1;
	mat[10] = -0.001f;
	mat[11] = 0;
	// This later write replaces the -0.001 in mat[10], so the uploaded matrix is the identity.
	mat[10] = 1;
	mat[15] = 1;
	GLES30.glUniformMatrix4fv(loc, 1, false, mat, 0);
}
/**
 * The whole source is replaced with no header. The old program and shaders are deleted, so the
 * next create() rebuilds.
 */
public void setFragmentSource(String s)
{
	fragmentSource = s;
	release();
	releaseShaders();
}
/**
 * Works like setFragmentSource, for the vertex stage: the given string is the whole source.
 */
public void setVertexSource(String s)
{
	vertexSource = s;
	release();
	releaseShaders();
}
/**
 * Called after release, so a rebuild compiles the new sources into fresh shader objects.
 */
private void releaseShaders()
{
	if (vertexShaderId > 0) GLES30.glDeleteShader(vertexShaderId);
	if (fragmentShaderId > 0) GLES30.glDeleteShader(fragmentShaderId);
	vertexShaderId = -1;
	fragmentShaderId = -1;
}
}
