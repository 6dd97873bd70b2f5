/*
 * Keeps the language choice under app_language in AppPreferences, where an empty tag means the
 * system language. It pushes the resulting locale into the JVM default and into the resources.
 * Both setters store the value and then call apply, which reads it back through getCurrentLocale,
 * so the write must come first.
 */
package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import prefs.AppPreferences;

/**
 * The app's language: the system's, or one the user chose; the choice is kept in the app
 * preferences as a language tag ("" follows the system).
 */
public final class LanguageSettings {
    public static final Companion Companion = new Companion();
    private static final LanguageSettings INSTANCE = new LanguageSettings();
    private static final String KEY = "app_language";

    public static final class Companion {
        public final LanguageSettings getInstance() {
            return INSTANCE;
        }
    }

    public static LanguageSettings getInstance() {
        return INSTANCE;
    }

    public final boolean isFollowSystem() {
        return AppPreferences.INSTANCE.getString(KEY, "").isEmpty();
    }

    public final Locale getCurrentLocale() {
        // Resources.getSystem reads the device setting, not the app's overridden configuration, so
        // an earlier apply does not change what following the system returns. Example: a stored
        // "pt-BR" gives Locale pt_BR.
        return isFollowSystem() ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Locale.forLanguageTag(AppPreferences.INSTANCE.getString(KEY, ""));
    }

    public final void followSystem(Context context) {
        AppPreferences.INSTANCE.putString(KEY, "");
        apply(context);
    }

    public final void changeLanguage(Context context, Locale locale) {
        AppPreferences.INSTANCE.putString(KEY, locale.toLanguageTag());
        apply(context);
    }

    @SuppressWarnings("deprecation")
    private void apply(Context context) {
        Locale locale = getCurrentLocale();
        Locale.setDefault(locale);
        // The given context's resources and the application's are both updated, so text loaded
        // through either uses the new locale.
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
