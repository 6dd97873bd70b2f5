package hl.productor.aveditor.opengl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL error check and rotation helpers; rotations are in degrees.
 */
public final class GlUtil {
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) Log.e("GlUtil", op + ": glError " + error);
    }

    public static int normalizeRotation(int rotation) {
        return ((rotation % 360) + 360) % 360;
    }

    public static boolean isRightAngle(int rotation) {
        return rotation % 90 == 0;
    }

    /** Width and height keep their places at 0 and 180 degrees. */
    public static boolean isValid(int rotation) {
        return normalizeRotation(rotation) % 180 == 0;
    }

    public static boolean isFillMode(int mode) {
        return mode != 0;
    }

    public static int getRotatedWidth(int width, int height, int rotation) {
        return isValid(rotation) ? width : height;
    }

    public static int getRotatedHeight(int width, int height, int rotation) {
        return isValid(rotation) ? height : width;
    }

    /** The bounds of a width x height box turned by the rotation. */
    public static float[] getRotatedSize(float width, float height, int rotation) {
        double r = Math.toRadians(rotation);
        float cos = (float) Math.abs(Math.cos(r));
        float sin = (float) Math.abs(Math.sin(r));
        return new float[] {width * cos + height * sin, width * sin + height * cos};
    }
}
