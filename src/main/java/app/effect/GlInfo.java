package app.effect;

import android.opengl.GLES30;
import android.util.Log;

/**
 * The GL state the renderers share: viewport size, target scale, GPU strings.
 */
public final class GlInfo {
    public static int baseWidth, baseHeight;
    public static int width, height;
    public static float scaleX = 1f, scaleY = 1f;
    public static float targetFixX = 1f, targetFixY = 1f;
    public static String renderer, vendor;

    /** Records the viewport just set as the base size. */
    public static void apply() {
        int[] viewport = new int[4];
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, viewport, 0);
        baseWidth = viewport[2];
        baseHeight = viewport[3];
    }

    public static void checkError() {
        int error = GLES30.glGetError();
        if (error != GLES30.GL_NO_ERROR) Log.e("GlInfo", "glError " + error);
    }
}
