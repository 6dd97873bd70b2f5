/*
 * Fixed integer resource ids for three colors, kept as constants for the picker.
 */
package picker;

public final class ColorIds {

    public static final int colorPrimary = 2131100358;
    public static final int colorSecondary = 2131100359;
    public static final int colorAccent = 2131100360;
}
