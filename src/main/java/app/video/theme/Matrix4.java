/*
 * A matrix kept as sixteen floats, starting at identity. scale, rotate and translate each build a
 * fresh matrix and multiply it on the left, so steps take effect in call order. For example,
 * translate(1, 0) then scale(2, 2) moves the origin to (2, 0).
 */
package app.video.theme;

import android.opengl.Matrix;

/**
 * A 4x4 column-major GL matrix; each operation is applied after those already in it.
 */
public class Matrix4 {
    public final float[] values = new float[16];

    public Matrix4() {
        reset();
    }

    public void reset() {
        Matrix.setIdentityM(values, 0);
    }

    public void scale(UvRect s) {
        post(scaling(s.a, s.b));
    }

    /** Turns by an angle in radians about the z axis. */
    public void rotate(float radians) {
        float[] r = new float[16];
        // Radians are converted because setRotateM takes degrees.
        Matrix.setRotateM(r, 0, (float) Math.toDegrees(radians), 0f, 0f, 1f);
        post(r);
    }

    public void translate(UvRect t) {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, t.a, t.b, 0f);
        post(m);
    }

    public static Matrix4 ortho(float left, float right, float bottom, float top) {
        Matrix4 m = new Matrix4();
        // Depth is fixed to the range -1..1.
        Matrix.orthoM(m.values, 0, left, right, bottom, top, -1f, 1f);
        return m;
    }

    private static float[] scaling(float x, float y) {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.scaleM(m, 0, x, y, 1f);
        return m;
    }

    private void post(float[] m) {
        float[] out = new float[16];
        // The product goes into a temporary array, because multiplyMM may not write into one of
        // its inputs.
        Matrix.multiplyMM(out, 0, m, 0, values, 0);
        System.arraycopy(out, 0, values, 0, 16);
    }
}
