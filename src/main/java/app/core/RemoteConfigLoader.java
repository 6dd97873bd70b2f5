/*
 * Loads Firebase Remote Config and copies selected values into local stores.
 * RemoteConfigHelper.init creates a loader, starts fetchAndActivate and publishes the loader as
 * the static instance. The helper's getters and copy methods read through that instance. When the
 * instance or its config is missing, they fall back to "" for strings and true for booleans, and
 * the copy methods write nothing. If setup throws, fetchConfig retries on the main thread every
 * 100 ms, up to maxRetries times. The caller's callback receives whether the fetch succeeded.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import app.billing.FirebaseRemoteBillingData;
import app.billing.SkuPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import log.Logger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class RemoteConfigLoader {

    /**
     * A static access point, so callers can use the helper without holding a loader.
     */
    public static final RemoteConfigHelper helper = new RemoteConfigHelper(null);

    public FirebaseRemoteConfig firebaseConfig;

    /**
     * Counts failed setup attempts on this loader only. A new loader from init starts again at 0.
     */
    public int retryCount;

    public final int maxRetries = 5;

    public static RemoteConfigLoader instance;

    public static final class RemoteConfigHelper {

        public RemoteConfigHelper() {
        }

        public RemoteConfigHelper(DefaultConstructorMarker marker) {
            this();
        }

        public final void initBillingData() {
            String json = getStringValue("Configure_payment_ID_by_country");
            Logger logger = Logger.INSTANCE;
            logger.debug("json:" + json);
            // An empty value, whether missing or unreadable, leaves the stored SKUs unchanged.
            if (json.length() == 0) {
                return;
            }
            FirebaseRemoteBillingData billingData;
            try {
                billingData = new Gson().fromJson(json, FirebaseRemoteBillingData.class);
            } catch (JsonParseException e) {
                // A malformed value leaves the stored SKUs unchanged too.
                logger.debug("initFirebaseRemoteBillingData:" + e);
                return;
            }
            logger.debug("initFirebaseRemoteBillingData:" + billingData);
            SkuPreferences skuPreferences = SkuPreferences.INSTANCE;
            skuPreferences.setFirstSku(billingData.getFirstSku());
            skuPreferences.setSecondSku(billingData.getSecondSku());
            skuPreferences.setThirdSku(billingData.getThirdSku());
            skuPreferences.setGuideSku(billingData.getGuideSku());
            skuPreferences.setRetentionSku(billingData.getRetentionSku());
            skuPreferences.setOpenSku(billingData.getOpenSku());
            String permanentSku = billingData.getPermanentSku();
            // Only the permanent SKU gets a null guard. It is stored as "" when the parsed data
            // has none.
            if (permanentSku == null) {
                permanentSku = "";
            }
            skuPreferences.setPermanentSku(permanentSku);
        }

        public final void initAdLtvPercentiles() {
            RemoteConfigLoader instance = getInstance();
            FirebaseRemoteConfig firebaseConfig;

            // Without a loaded config, the stored thresholds are left as they are.
            if (instance != null && (firebaseConfig = RemoteConfigLoader.getConfig(instance)) != null) {
                Logger.INSTANCE.debug("initFirebaseRemoteAdLTVOneDayTopPercent");
                AdRevenueTracker tracker = AdRevenueTracker.instance;
                tracker.setTop10Percent(firebaseConfig.getDouble("AdLTV_OneDay_Top10Percent"));
                tracker.setTop20Percent(firebaseConfig.getDouble("AdLTV_OneDay_Top20Percent"));
                tracker.setTop30Percent(firebaseConfig.getDouble("AdLTV_OneDay_Top30Percent"));
                tracker.setTop40Percent(firebaseConfig.getDouble("AdLTV_OneDay_Top40Percent"));
                tracker.setTop50Percent(firebaseConfig.getDouble("AdLTV_OneDay_Top50Percent"));
            }
            // Logs the stored values whether or not they were just updated.
            Logger logger = Logger.INSTANCE;
            AdRevenueTracker tracker = AdRevenueTracker.instance;
            logger.debug("Top10:" + tracker.getTop10Percent());
            logger.debug("Top20:" + tracker.getTop20Percent());
            logger.debug("Top30:" + tracker.getTop30Percent());
            logger.debug("Top40:" + tracker.getTop40Percent());
            logger.debug("Top50:" + tracker.getTop50Percent());
        }

        public final void init(Activity activity, int defaultsResId, Function1<? super Boolean, Unit> callback) {
            RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader(null);
            RemoteConfigLoader.startFetch(remoteConfigLoader, activity, defaultsResId, callback);
            // The loader becomes the shared instance only after its fetch has started. Before
            // that, the getters see any earlier instance or null.
            RemoteConfigLoader.setInstance(remoteConfigLoader);
        }

        public final String getStringValue(String key) {
            FirebaseRemoteConfig firebaseConfig;
            RemoteConfigLoader instance = getInstance();
            String value;
            // A missing instance, a missing config or a null string all give "".
            if (instance == null || (firebaseConfig = RemoteConfigLoader.getConfig(instance)) == null || (value = firebaseConfig.getString(key)) == null) {
                value = "";
            }
            Logger.INSTANCE.debug(key + '=' + value);
            return value;
        }

        public final boolean getBooleanValue(String key) {
            FirebaseRemoteConfig firebaseConfig;
            RemoteConfigLoader instance = getInstance();
            // Returns true when there is no instance or config. Otherwise it returns the config's
            // boolean for the key.
            boolean value = instance == null || (firebaseConfig = RemoteConfigLoader.getConfig(instance)) == null || firebaseConfig.getBoolean(key);
            Logger.INSTANCE.debug(key + '=' + value);
            return value;
        }
    }

    public RemoteConfigLoader() {
    }

    public RemoteConfigLoader(DefaultConstructorMarker marker) {
        this();
    }

    public static final FirebaseRemoteConfig getConfig(RemoteConfigLoader remoteConfigLoader) {
        return remoteConfigLoader.firebaseConfig;
    }

    public static final RemoteConfigLoader getInstance() {
        return instance;
    }

    public static final void startFetch(RemoteConfigLoader remoteConfigLoader, Activity activity, int defaultsResId, Function1 callback) {
        remoteConfigLoader.fetchConfig(activity, defaultsResId, callback);
    }

    public static final void setInstance(RemoteConfigLoader remoteConfigLoader) {
        instance = remoteConfigLoader;
    }

    public static final void onFetchComplete(Function1 callback, Task task) {
        if (callback != null) {
            // The callback runs before the outcome is logged, and it runs for failures too.
            callback.invoke(task.isSuccessful());
        }
        if (task.isSuccessful()) {
            Logger.INSTANCE.debug("\u83b7\u53d6\u8fdc\u7a0bfirebase\u53c2\u6570\u6210\u529f");
        } else {
            Logger.INSTANCE.debug("\u83b7\u53d6\u8fdc\u7a0bfirebase\u53c2\u6570\u5931\u8d25");
        }
    }

    public static final void retryFetch(RemoteConfigLoader loader, Activity activity, int defaultsResId, Function1 callback) {
        loader.fetchConfig(activity, defaultsResId, callback);
    }

    public final void fetchConfig(final Activity activity, int defaultsResId, final Function1<? super Boolean, Unit> callback) {
        // After five failed setups, further calls return without fetching and without calling the
        // callback.
        if (this.retryCount >= this.maxRetries) {
            return;
        }

        try {
            FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
            // Cached values are reused for an hour (3600 s) before the server is asked again.
            instance.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());

            // A resource id of 0 means no in-app defaults are set.
            if (defaultsResId != 0) {
                instance.setDefaultsAsync(defaultsResId);
            }
            // Registering the listener with the activity ties it to that activity's lifecycle, so
            // it is dropped if the activity stops first.
            instance.fetchAndActivate().addOnCompleteListener(activity, task -> onFetchComplete(callback, task));
            // This field is set only when every setup call above succeeds. After an exception it
            // keeps its earlier value, which is null on the first attempt.
            this.firebaseConfig = instance;
        } catch (Exception e) {
            e.printStackTrace();
            // 初始化失败时稍后重试，最多 maxRetries 次
            this.retryCount++;
            // The retry runs on the main looper and reuses the same activity and callback.
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryFetch(this, activity, defaultsResId, callback), 100L);
        }
    }
}
