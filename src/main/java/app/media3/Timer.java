/*
 * Measures wall-clock milliseconds from the last start() through one static start time shared by
 * all callers.
 */
package app.media3;

public class Timer {
    public static long startTime;
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long elapsedTime() {
        return currentTime() - startTime;
    }

    public static void start() {
        startTime = currentTime();
    }
}
