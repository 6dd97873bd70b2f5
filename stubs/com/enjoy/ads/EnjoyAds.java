package com.enjoy.ads;

import android.content.Context;

/**
 * Stand-in for the Enjoy ads SDK (not served by any registry): it keeps the app id and the test and
 * debug-server switches that the downloader sets at start. It serves no ads.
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
}
