/*
 * Reads the display size and the status bar height from a context's resources. The fragment
 * variant uses its host activity, so it throws when the fragment is not attached.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class ScreenUtilsKt {
    public static final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final int getFragmentScreenWidth(Fragment fragment) {
        FragmentActivity requireActivity = fragment.requireActivity();
        return getScreenWidth(requireActivity);
    }

    public static final int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero identifier means the platform defines no such dimension, so 0 is returned instead
        // of looking up an invalid id.
        return identifier == 0 ? 0 : context.getResources().getDimensionPixelSize(identifier);
    }
}
