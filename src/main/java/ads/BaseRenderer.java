package ads;

import android.app.Activity;

/**
 * Stand-in for the video maker's interstitial ad service: it loads no ads, so none is ready to
 * show.
 */
public final class BaseRenderer {
    public static final BaseRenderer INSTANCE = new BaseRenderer();

    public final boolean shouldShowAd() {
        return false;
    }

    /**
     * Shows a ready interstitial over the activity; none is ever ready here.
     */
    public final boolean showInterstitial(Activity activity) {
        return shouldShowAd();
    }
}
