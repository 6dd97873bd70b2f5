/*
 * Records an uptime start time in milliseconds; reset moves it to now.
 */
package app.video.theme;

import android.os.SystemClock;

public class FrameTimer {
    public long startMs = SystemClock.uptimeMillis();

    public void reset() {
        startMs = SystemClock.uptimeMillis();
    }
}
