package log;

/**
 * Base of the classes that log under their own category, each with its own on/off switch.
 */
public abstract class LogTag {
    public boolean enabled = true;

    public abstract LogCategory getCategory();

    public final String getTag() {
        return getCategory().name();
    }

    public final LogCategory getContext() {
        return getCategory();
    }

    public final LogCategory getLogContext() {
        return getCategory();
    }

    public final LogCategory getLogTag() {
        return getCategory();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isLogEnabled() {
        return enabled && Logger.RenderLog.debug;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
