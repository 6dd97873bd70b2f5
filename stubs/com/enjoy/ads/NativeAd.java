package com.enjoy.ads;

import android.view.View;

/**
 * Stand-in for the Enjoy ads SDK's house ad (the SDK is not served by any registry): an app offer
 * with its name, description and icon, bound to the row that shows it. EnjoyAds.loadNativeAds makes plain ones.
 */
public final class NativeAd {
    private final String name;
    private final String description;
    private final String iconUrl;
    private View view;

    public NativeAd(String name, String description, String iconUrl) {
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The row now showing this ad. */
    public void registerView(View view) {
        this.view = view;
    }

    public void onDestroy() {
        view = null;
    }
}
