package consent;

/**
 * Stand-in for the ad consent service: it records each request; no consent form is shown here.
 */
public final class ConsentManager {
    public static boolean debugGeography;
    public static int updates;

    public static void update(boolean debugGeography) {
        ConsentManager.debugGeography = debugGeography;
        updates++;
    }
}
