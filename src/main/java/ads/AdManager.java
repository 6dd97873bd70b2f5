package ads;

import android.app.Activity;
import android.view.ViewGroup;

import util.KotlinUtils;

/**
 * @ClassName: AdManager
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    /**
     * Stays null until setHandler runs, and every AdManager call before that does nothing.
     */
    public static AdHandler handler;

    public final void showAd(Activity activity) {
        KotlinUtils.checkNotNullParameter(activity, "activity");
        // The static field is read once, so the null check and the call use the same handler.
        AdHandler adHandler = handler;
        if (adHandler != null) {
            adHandler.show(activity);
        }
    }

    public final void showBannerIn(ViewGroup viewGroup) {
        KotlinUtils.checkNotNullParameter(viewGroup, "container");
        AdHandler adHandler = handler;
        if (adHandler != null) {
            adHandler.showBanner(viewGroup);
        }
    }

    public final void hideAd() {
        AdHandler adHandler = handler;
        if (adHandler != null) {
            adHandler.hide();
        }
    }

    public final void setHandler(AdHandler adHandler) {
        KotlinUtils.checkNotNullParameter(adHandler, "matisseAd");
        handler = adHandler;
    }
}
