/*
 * Reads the screen size in pixels from the given context's display metrics, fresh on each call, so
 * the values follow the current orientation.
 */
package settings;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's screen, as the editor sizes its work.
 */
public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public final int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public final int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
