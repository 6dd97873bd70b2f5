package com.enjoy.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Enjoy ads SDK (not served by any registry): it keeps the app id and the test and
 * debug-server switches that the downloader sets at start. A load of house ads is answered with plain
 * entries made from the app id.
 */
public final class EnjoyAds {
    public static Context context;
    public static String appId;
    public static boolean enjoyTest;
    public static boolean debugServer;

    private EnjoyAds() {
    }

    public static void init(Context context, String appId) {
        EnjoyAds.context = context.getApplicationContext();
        EnjoyAds.appId = appId;
    }

    public static void setEnjoyTest(boolean enjoyTest) {
        EnjoyAds.enjoyTest = enjoyTest;
    }

    public static void setDebugServer(boolean debugServer) {
        EnjoyAds.debugServer = debugServer;
    }

    /** Told of the house ads that a load found. */
    public interface NativeAdsListener {
        void onNativeAdsLoaded(List<NativeAd> ads);
    }

    /** Loads [count] house ads for this app, posted to the main looper: plain entries, numbered, naming the app id. */
    public static void loadNativeAds(int count, NativeAdsListener listener) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) ads.add(new NativeAd("App " + i, "Offered to " + appId, ""));
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdsLoaded(ads));
    }
}
