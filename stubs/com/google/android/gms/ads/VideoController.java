// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads;

/** No video plays in this stand-in: nothing to call back or stop. */
public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public void stop() {
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
