package ads;

import android.app.Application;

/**
 * The video maker's ad set-up: the configuration that the ad layer and the data source read.
 */
public final class AdSdk {
    public static final Companion companion = new Companion();

    public static final class Config {
        public final String key;

        public Config(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    public static final class Companion {
        public Config config;

        /**
         * Without a configuration of its own the app is keyed by its package name.
         */
        public final void init(Application application, Config config) {
            this.config = config != null ? config : new Config(application.getPackageName());
        }

        public final Config getConfig() {
            return config;
        }
    }
}
