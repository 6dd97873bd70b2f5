/*
 * Wraps one private SharedPreferences file, "app_preferences", behind typed getters and setters.
 * init must run once with the Application before any other call, because every method reads the
 * store field that init sets. Writes go through apply, so they reach memory at once and reach disk
 * later.
 */
package prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, in one SharedPreferences file. Doubles are kept as text.
 */
public final class AppPreferences {
    /**
     * INSTANCE and preferences name the same object, so both reach one store.
     */
    public static final AppPreferences INSTANCE = new AppPreferences();
    public static final AppPreferences preferences = INSTANCE;

    public SharedPreferences store;

    public final void init(Application application) {
        store = application.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public final Double getDouble(String key, double defaultValue) {
        // A missing key reads as null and yields defaultValue. Stored text that is not a number
        // makes parseDouble throw.
        String value = store.getString(key, null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    public final void putDouble(String key, double value) {
        store.edit().putString(key, String.valueOf(value)).apply();
    }

    public final String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    public final Boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }
}
