package sdk;

/**
 * What the app's server requests carry: the build type, the device's user agent and the uuid.
 */
public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    public boolean debug;
    public String userAgent;
    public String uuid;

    public final void init(boolean debug, String userAgent, String uuid) {
        this.debug = debug;
        this.userAgent = userAgent;
        this.uuid = uuid;
    }
}
