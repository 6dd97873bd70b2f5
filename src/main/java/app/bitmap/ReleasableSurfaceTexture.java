/*
 * A SurfaceTexture that records the EGL context current on the constructing thread, plus its
 * texture name, and tracks its own release so isReleased works below API 26, where only the local
 * flag answers.
 */
package app.bitmap;

import android.graphics.SurfaceTexture;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class ReleasableSurfaceTexture extends SurfaceTexture {

    public boolean released = false;
    public EGLContext eglContext = null;
    public int textureId;

    public ReleasableSurfaceTexture(int textureId) {
        super(textureId);
        eglContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        this.textureId = textureId;
    }


    public boolean isContextCurrent() {
        EGLContext currentContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        // True only when a real context was captured at construction and it matches the calling
        // thread's current context, by reference or equals.
        return eglContext != EGL10.EGL_NO_CONTEXT && eglContext != null && (eglContext == currentContext || eglContext.equals(currentContext));
    }

    @Override
    public boolean isReleased() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.isReleased();
        } else {
            return released;
        }
    }

    @Override
    public void release() {
        super.release();
        released = true;

    }

}
