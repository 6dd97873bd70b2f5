package compat;

/**
 * Feature checks that callers make by name.
 */
public final class FeatureCheck {

    /**
     * Popup enter/exit animations need Lollipop.
     */
    public static boolean supportsAnimation() {
        return new LollipopCheck().isSupported();
    }
}
