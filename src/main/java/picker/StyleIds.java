/*
 * Holds one fixed integer resource id that the picker uses as its dialog style.
 */
package picker;

public final class StyleIds {

    public static final int dialogStyle = 2131951949;
}
