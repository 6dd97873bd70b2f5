package config;

import prefs.AppPreferences;

/**
 * The app's own state flags, kept in the app preferences.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public final boolean isRated() {
        return AppPreferences.INSTANCE.getBoolean("is_rated", false);
    }

    public final void setRated(boolean rated) {
        AppPreferences.INSTANCE.putBoolean("is_rated", rated);
    }
}
