package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the native ad shown in lists: the ad service is not reachable, so the ad slot
 * stays empty and hidden.
 */
public final class ImageItem {
    public static final ImageItem INSTANCE = new ImageItem();

    public final void showAd(Activity activity, FrameLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
