/*
 * Adjusts layouts around the status bar: it sets the window's system UI flags for immersive mode,
 * moves views down by the status bar height, or makes a toolbar taller by that height. The status
 * bar height comes from ScreenUtilsKt.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public final class SystemBarUtilsKt {
    public static final SystemBarUtilsKt INSTANCE = new SystemBarUtilsKt();

    public static final void setImmersiveMode(Activity activity, boolean showStatusBar, boolean showNavigationBar) {
        // 5376 = IMMERSIVE_STICKY | LAYOUT_FULLSCREEN | LAYOUT_STABLE，4 = FULLSCREEN，2 = HIDE_NAVIGATION
        int systemUiVisibility = !showStatusBar ? 5380 : 5376;
        if (!showNavigationBar) {
            // Hiding both bars gives 5380 | 2 = 5382.
            systemUiVisibility |= 2;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static final void addStatusBarTopMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only margin layout params get the offset. Other kinds are set back unchanged. Each call
        // adds the height again, so calling twice doubles the shift.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            Context context = view.getContext();
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += ScreenUtilsKt.getStatusBarHeight(context);
        }
        // Setting the params back makes the view apply the new margin.
        view.setLayoutParams(layoutParams);
    }

    public static final void setTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMargin;
        }
        view.setLayoutParams(layoutParams);
    }

    public static final void addStatusBarPaddingToToolbar(Toolbar toolbar) {
        // The layout height must be an exact pixel value, because the status bar height is added
        // to it directly.
        int height = toolbar.getLayoutParams().height;
        Context context = toolbar.getContext();
        int statusBarHeight = ScreenUtilsKt.getStatusBarHeight(context);
        toolbar.getLayoutParams().height = height + statusBarHeight;
        // The top padding grows by the same amount, so the toolbar reaches under the status bar
        // while its contents stay below it.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
