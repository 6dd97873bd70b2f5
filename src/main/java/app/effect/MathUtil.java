/*
 * One shared float tolerance of one millionth, and nothing else.
 */
package app.effect;

public final class MathUtil {
    public static final float EPSILON = 1e-6f;
}
