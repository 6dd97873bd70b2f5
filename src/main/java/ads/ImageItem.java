package ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The native ad shown in lists: the ad handler (VideoMakerAdHandler through AdManager) binds its loaded ad
 * into the container.
 */
public final class ImageItem {
    public static final ImageItem INSTANCE = new ImageItem();

    public final void showAd(Activity activity, FrameLayout container) {
        AdManager.INSTANCE.showBannerIn(container);
    }
}
