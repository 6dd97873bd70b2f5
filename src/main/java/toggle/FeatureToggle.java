package toggle;

/**
 * The on/off switch of the editor's optional feature logging.
 */
public final class FeatureToggle {
    public static final FeatureToggle instance = new FeatureToggle();

    public boolean enabled = true;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
