/*
 * Holds one shared AdHandler in a static field and passes show, banner and hide requests on to it.
 * Each of these methods checks the handler for null first, so calls made before setHandler
 * installs one do nothing.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName: AdManager
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    public static AdHandler handler;

    public final void showAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The static field is read once into a local, so the null check and the call both use the
        // same handler.
        AdHandler adHandler = handler;
        if (adHandler != null) {
            adHandler.show(activity);
        }
    }

    public final void showBannerIn(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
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
        Intrinsics.checkNotNullParameter(adHandler, "matisseAd");
        handler = adHandler;
    }
}
