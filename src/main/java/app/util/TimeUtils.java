package app.util;

import java.util.Locale;

/**
 * Times as the screens show them.
 */
public final class TimeUtils {
    /**
     * Milliseconds as minutes and seconds, e.g. 65000 as "01:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
