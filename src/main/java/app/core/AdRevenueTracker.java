/*
 * Turns each ad impression's revenue, given in micro units, into Firebase Analytics events and
 * keeps running totals in app preferences. trackAdImpression logs the impression and adds its
 * revenue to a per-day total, which resets when the formatted date changes. It then calls
 * reportThresholdEvents to send an event for each stored threshold that the total crosses. It also
 * adds the revenue to a carry-over total that is sent as one event once it reaches 0.01. The five
 * thresholds come in through the setters, and init must run first because every event goes through
 * the static analytics handle it sets.
 */
package app.core;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import log.Logger;

import prefs.AppPreferences;

public final class AdRevenueTracker {
    /**
     * Both fields point to the same single object, so callers may use either name.
     */
    public static final AdRevenueTracker instance = new AdRevenueTracker();
    public static final AdRevenueTracker INSTANCE = instance;

    /**
     * Stays null until init runs, and logEvent calls it without a check.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    //LTV top10 top20 top30 top40 top50
    public final double getTop50Percent() {
        Double aDouble;
        // Each getter maps a missing or null value to 0.0. An unset threshold therefore reads as
        // 0, and reportThresholdEvents treats 0 as "not configured" and sends nothing.
        aDouble = AppPreferences.preferences.getDouble("AdLTV_OneDay_Top50Percent", 0.0);

        return aDouble != null ? aDouble.doubleValue() : 0.0;
    }

    public final void setTop50Percent(double top) {
        AppPreferences.preferences.putDouble("AdLTV_OneDay_Top50Percent", top);
    }

    public final double getTop40Percent() {
        Double aDouble;
        aDouble = AppPreferences.preferences.getDouble("AdLTV_OneDay_Top40Percent", 0.0);

        return aDouble != null ? aDouble.doubleValue() : 0.0;
    }

    public final void setTop40Percent(double top) {
        AppPreferences.preferences.putDouble("AdLTV_OneDay_Top40Percent", top);
    }

    public final double getTop30Percent() {
        Double aDouble;
        aDouble = AppPreferences.preferences.getDouble("AdLTV_OneDay_Top30Percent", 0.0);

        return aDouble != null ? aDouble.doubleValue() : 0.0;
    }

    public final void setTop30Percent(double top) {
        AppPreferences.preferences.putDouble("AdLTV_OneDay_Top30Percent", top);
    }

    public final double getTop20Percent() {
        Double aDouble;
        aDouble = AppPreferences.preferences.getDouble("AdLTV_OneDay_Top20Percent", 0.0);

        return aDouble != null ? aDouble.doubleValue() : 0.0;
    }

    public final void setTop20Percent(double top) {
        AppPreferences.preferences.putDouble("AdLTV_OneDay_Top20Percent", top);
    }

    public final double getTop10Percent() {
        Double aDouble;
        aDouble = AppPreferences.preferences.getDouble("AdLTV_OneDay_Top10Percent", 0.0);

        return aDouble != null ? aDouble.doubleValue() : 0.0;
    }

    public final void setTop10Percent(double top) {
        AppPreferences.preferences.putDouble("AdLTV_OneDay_Top10Percent", top);
    }

    //>>>>> 缓存一日的广告收入
    public final double getOneDayAdRevenueCache() {
        Double aDouble;
        aDouble = AppPreferences.preferences.getDouble("TaichiCPAOneDayAdRevenueCache", 0.0);

        return aDouble != null ? aDouble.doubleValue() : 0.0;
    }

    public final void setOneDayAdRevenueCache(double one_day) {
        AppPreferences.preferences.putDouble("TaichiCPAOneDayAdRevenueCache", one_day);
    }

    public final String getOneDayAdRevenueCacheDate() {
        // An empty date means no day total has been recorded yet. trackAdImpression then starts a
        // new total without a reset.
        String string = AppPreferences.preferences.getString("TaichiCPAOneDayAdRevenueCacheDate", "");
        return string != null ? string : "";
    }

    public final void setOneDayAdRevenueCacheDate(String one_day_date) {
        AppPreferences.preferences.putString("TaichiCPAOneDayAdRevenueCacheDate", one_day_date);
    }
    //<<<<< 缓存一日的广告收入

    //ROAS >>>>>>
    public final double getRoasCache() {
        Double aDouble;
        // Holds revenue below 0.01 that has not been reported yet. trackAdImpression sets it back
        // to 0 each time it sends the total.
        aDouble = AppPreferences.preferences.getDouble("TaichiROASCache", 0.0);

        return aDouble != null ? aDouble.doubleValue() : 0.0;
    }

    public final void setRoasCache(double roas_cache) {
        AppPreferences.preferences.putDouble("TaichiROASCache", roas_cache);
    }
    //ROAS <<<<<<

    public final void init(Application application) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(application);
        firebaseAnalytics = analytics;
        // The analytics user id comes from StatisticsHelper, which is given the app's debuggable
        // flag.
        analytics.setUserId(StatisticsHelper.getUuid2(application, AppHolder.isDebuggable()));
    }

    public static void logEvent(AdRevenueTracker adRevenueTracker, String name, Bundle bundle, int mask, Object marker) {
        // When bit 2 of mask is set, the event is sent with no parameters, whatever bundle was
        // passed.
        if ((mask & 2) != 0) {
            bundle = null;
        }
        adRevenueTracker.logEvent(name, bundle);
    }

    public static void reportEvent(String name) {
        instance.logEvent(name, null);
    }

    public final void logEvent(String name, Bundle bundle) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        // Throws NullPointerException if init has not run. In trackAdImpression the catch block
        // swallows this, so that impression is not added to any total.
        analytics.logEvent(name, bundle);
    }

    public final void trackAdImpression(double value, String precisionType, String currencyCode, String adUnit, String adNetwork) {
        try {
            Bundle bundle = new Bundle();
            // 微单位换算为货币单位
            double revenue = value / 1000000.0d;
            bundle.putDouble("value", revenue);
            // "currency" carries the network's own code, as in the threshold and total events.
            bundle.putString("currency", currencyCode);
            bundle.putString("precisionType", precisionType);
            // The same code is stored under two keys, "currency" and "currencycode".
            bundle.putString("currencycode", currencyCode);
            if (!(adUnit == null || adUnit.length() == 0)) {
                bundle.putString("adunit", adUnit);
            }
            if (!(adNetwork == null || adNetwork.length() == 0)) {
                bundle.putString("adNetwork", adNetwork);
            }
            logEvent("Ad_Impression_Revenue", bundle);
            //>>>>> 判断时，是否时开始第二天
            String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            String cacheDate = getOneDayAdRevenueCacheDate();
            boolean newDay;
            // A stored date from another day resets the day total to 0 before this impression is
            // added.
            if (cacheDate.length() > 0 && !nowDate.equals(cacheDate)) {
                setOneDayAdRevenueCache(0.0d);
                newDay = true;
            } else {
                newDay = false;
            }
            // Empty, same-day and new-day dates cover every case, so this block always runs, and
            // the running total is compared with its value before this impression.
            if (cacheDate.length() == 0 || nowDate.equals(cacheDate) || newDay) {
                setOneDayAdRevenueCacheDate(nowDate);
                double previousRevenue = getOneDayAdRevenueCache();
                double dayRevenue = previousRevenue + revenue;
                setOneDayAdRevenueCache(dayRevenue);
                reportThresholdEvents(previousRevenue, dayRevenue, currencyCode);
            }
            //ROAS >>>>>>>
            double roasCache = getRoasCache() + revenue;
            if (roasCache >= 0.01d) {
                reportTotalAdsRevenue(roasCache, currencyCode);
                setRoasCache(0.0d);
            } else {
                setRoasCache(roasCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param previousDayRevenue 之前的一日收入(没加当前最新计算的)。
     * @param dayRevenue         当前一天的收入
     * @param currencyCode       货币
     */
    public final void reportThresholdEvents(double previousDayRevenue, double dayRevenue, String currencyCode) {
        // The array order is Top50, Top40, Top30, Top20, Top10, and the array index picks the
        // event name below.
        double[] thresholds = new double[]{getTop50Percent(), getTop40Percent(), getTop30Percent(), getTop20Percent(), getTop10Percent()};
        for (double threshold : thresholds) {
            Logger.INSTANCE.debug("threshold:" + threshold);
            // If any of the five values is zero or negative, the method returns before checking
            // for crossings, so no threshold event is sent.
            if (threshold <= 0.0d) {
                return;
            }
        }
        int i = 0;
        for (double threshold : thresholds) {
            int nextIndex = i + 1;
            // Each threshold fires only on the impression that moves the total from below it to at
            // or above it. With thresholds 0.1, 0.2, 0.3, 0.4, 0.5, a total going from 0.15 to
            // 0.35 sends Top40Percent (value 0.2) and Top30Percent (value 0.3).
            if (previousDayRevenue < threshold && dayRevenue >= threshold) {
                Bundle bundle = new Bundle();
                bundle.putDouble("value", threshold);
                bundle.putString("currency", currencyCode);
                String eventName = "AdLTV_OneDay_Top50Percent";
                if (i != 0) {
                    if (i == 1) {
                        eventName = "AdLTV_OneDay_Top40Percent";
                    } else if (i == 2) {
                        eventName = "AdLTV_OneDay_Top30Percent";
                    } else if (i == 3) {
                        eventName = "AdLTV_OneDay_Top20Percent";
                    } else {
                        eventName = "AdLTV_OneDay_Top10Percent";
                    }
                }
                instance.logEvent(eventName, bundle);
            }
            i = nextIndex;
        }
    }

    public final void reportTotalAdsRevenue(double todayTotalAds, String currencyCode) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", todayTotalAds);
        bundle.putString("currency", currencyCode);
        // The value is the carry-over sum that trackAdImpression passes in, not a daily total.
        logEvent("Total_Ads_Revenue_001", bundle);
    }
}
