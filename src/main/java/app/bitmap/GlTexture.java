/*
 * Wraps a single GL 2D texture name together with the EGL context it belongs to. createTexture
 * generates the name with retries, sets clamp-to-edge wrapping and linear filtering, and records
 * the context current at that time. deleteTexture frees the GL texture only when that recorded
 * context is current again, and always forgets the id. Textures made elsewhere can be attached;
 * attaching releases any texture held before. A texture is valid only while created is true and
 * textureId is not negative, and the upload methods do nothing on an invalid one.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import hl.productor.aveditor.opengl.GlUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class GlTexture {
  public boolean created = false;
  public int textureId = -1;
  
  public EGLContext eglContext = null;
  

  /**
   * Recreates the texture when the flags say it is invalid or when the current GL context does not
   * recognise the id as a texture.
   */
  public boolean ensureValid() {
    if (isInvalid() || !GLES30.glIsTexture(getTextureId())) {
      createTexture(true);
    }
    return isValid();
  }
  

  public void createTexture(boolean force) {
    if (created && textureId >= 0 && !force) {
      return;
    }
    
    // Tries glGenTextures up to four times; the glGetError call before each try clears any older
    // error, so the check afterwards reflects only this call.
    int count = 4;
    int[] arg = new int[1];
    int tex = -1;
    do {
    	GLES30.glGetError();
        GLES30.glGenTextures(1, arg, 0);
        --count;

        int errCode = GLES30.glGetError();
        
        if (errCode == GLES30.GL_NO_ERROR)
          tex = arg[0];

        // Assigned on every attempt, so textureId stays -1 if all four attempts fail, and setup
        // below is skipped.
        textureId = tex;
        
      } while (textureId < 0 && count > 0);
    
    if (textureId >= 0) {
      GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
      
      GLES30.glTexParameterf (GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
      GLES30.glTexParameterf (GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
      GLES30.glTexParameterf (GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
      GLES30.glTexParameterf (GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
    
      created = true;
      
      // Remembers the creating context so deleteTexture can tell whether the current thread's
      // context owns the texture.
      EGL10 egl = (EGL10) EGLContext.getEGL();
      eglContext = egl.eglGetCurrentContext();
    }
  }
  
  // 仅对创建的纹理删除
  public void deleteTexture() {
    // The GL delete runs only when a context was recorded and it is the current one; otherwise,
    // including textures attached without a context, the id is simply forgotten.
    if (isValid() && eglContext != null) {
      EGL10 egl = (EGL10) EGLContext.getEGL();
      EGLContext cur = egl.eglGetCurrentContext();
      
      if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT) {
        // just delete texture which is owned by this context
        
        if (eglContext == cur || eglContext.equals(cur)) {
          int[] textures = {textureId};
          GLES30.glDeleteTextures(1, textures, 0);
        }
      }
    }

    textureId = -1;
    created = false;
    eglContext = null;
  }

  /**
   * 纹理Id
   */
  public int getTextureId() {
    // Returns 0, the GL name meaning no texture, instead of a negative or stale id when the
    // texture is invalid.
    return isValid()?textureId:0;
  }
  
  public int getOrCreateId() {
    createTexture(false);
    return getTextureId();
  }
  
  /**
   * 关联上纹理Id，该纹理由外部创建，不在此处管理，切记调用deleteTexture方法删除纹理(传入纹理Id参数有效范围)
   */
  public void attachTexture(int tex_id) {
    // Releases the previously held texture first; the attached id gets no recorded context, so
    // deleteTexture will later only forget it.
    if (tex_id >= 0) {
      deleteTexture();
      
      textureId = tex_id;
      created = true;
    }
  }
  
  /**
   * 关联上纹理Id，该纹理由外部创建，不在此处管理，切记调用deleteTexture方法删除纹理(传入纹理Id参数有效范围)
   */
  public void attachTextureWithContext(int tex_id, boolean bindToCurrentContext) {
    if (tex_id >= 0) {
      deleteTexture();
      
      textureId = tex_id;
      created = true;
      
      // With a recorded context, a later deleteTexture on this context will delete the attached
      // texture in GL as well.
      if (bindToCurrentContext) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        eglContext = egl.eglGetCurrentContext();
      }
    }
  }

  public boolean isInvalid() {
    return !isValid();
  }
  
  public boolean isValid() {
    return created && textureId >= 0;
  }

  public int uploadBuffer(ByteBuffer buffer, int width, int height, int format) {
    if (!isValid()) return 0;

    GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
    // Internal format and pixel format are both fixed to RGB; format is the component type, so
    // GL_UNSIGNED_BYTE reads 3 bytes per pixel from buffer.
    GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGB, width, height, 0, GLES30.GL_RGB, format, buffer);

    return 0;
  }

  public int uploadBitmap(Bitmap bitmap){
      if (!isValid() || bitmap == null || bitmap.isRecycled()) return 0;

      GLES30.glGetError();
      GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
      GlUtil.checkGlError("bindTexture");
      try {
          // GLUtils chooses the format from the bitmap; an exception is printed and swallowed, and
          // the method still returns 0.
          GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
          GlUtil.checkGlError("texImage2D:" + bitmap.getWidth() + ", " + bitmap.getHeight());
      }catch (Exception e){
          e.printStackTrace();
      }

      return 0;
  }
}
