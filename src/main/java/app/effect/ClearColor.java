/*
 * Static red, green and blue components shared program-wide, each 0 until assigned.
 */
package app.effect;

public final class ClearColor {
    public static float red, green, blue;
}
