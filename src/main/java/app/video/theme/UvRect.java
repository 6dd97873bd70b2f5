/*
 * Holds two public, mutable floats, a and b, which the constructor sets.
 */
package app.video.theme;

/**
 * A 2-D vector.
 */
public class UvRect {
    public float a, b;

    public UvRect(float a, float b) {
        this.a = a;
        this.b = b;
    }
}
