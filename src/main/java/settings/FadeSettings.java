/*
 * A process-wide flag, on by default, read through isFadeEnabled.
 */
package settings;

public final class FadeSettings {
    public static boolean fadeEnabled = true;

    public static boolean isFadeEnabled() {
        return fadeEnabled;
    }
}
