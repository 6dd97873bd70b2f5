/*
 * Converts dp to pixels by the display density, truncating: 10 dp at density 2.75 gives 27.5,
 * returned as 27. The fragment variant needs an attached activity.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class DimensionKt {
    public static final int dpToPx(Context context, int dp) {
        return (int) ((float) dp * context.getResources().getDisplayMetrics().density);
    }

    public static final int fragmentDpToPx(Fragment fragment, int displayDp) {
        FragmentActivity activity = fragment.requireActivity();
        return dpToPx(activity, displayDp);
    }
}
