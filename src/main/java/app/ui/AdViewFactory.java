/*
 * Builds an AdMob banner AdView and sizes it as the anchored adaptive banner for the current
 * orientation, matched to the screen width in density-independent units. createBannerView sets the
 * ad unit id first and then asks getAdaptiveBannerSize for the size.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewFactory {

    public static final AdViewFactory instance = new AdViewFactory();


    public final AdSize getAdaptiveBannerSize(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);


        // If there is no WindowManager or no default display, getMetrics is never called and the
        // metrics keep the values of a freshly constructed DisplayMetrics.
        WindowManager wm = systemService instanceof WindowManager ? (WindowManager) systemService : null;
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display != null) {
            display.getMetrics(displayMetrics);
        }
        float density = displayMetrics.density;
        // Width in dp is the pixel width divided by density, cut down to a whole number. For
        // example, 1080 px at density 2.75 gives 392.7, which is passed on as 392.
        float adWidth = (float) ((int) ((float) displayMetrics.widthPixels / density));

        AdSize it = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context, (int) adWidth);

        // Throws NullPointerException with this message if the SDK returns null instead of a size.
        Intrinsics.checkNotNullExpressionValue(it, "getCurrentOrientationAnc\u2026rAdSize(context, adWidth)");

        return it;
    }

    public final AdView createBannerView(Context context,
                                         String adUnitId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);

        adView.setAdSize(getAdaptiveBannerSize(context));

        return adView;
    }
}
