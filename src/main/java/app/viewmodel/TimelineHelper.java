/*
 * Supplies horizontal spacing between RecyclerView items and formats second counts as minutes and
 * seconds. createItemDecoration computes an 8dp gap once and returns a decoration that assigns
 * each item a leading gap, giving the last item a gap on both sides.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.core.DimensionKt;
import app.viewmodel2.BaseViewModel;
import androidx.core.view.ViewCompat;

/**
 * Supplies the item spacing for a list and formats durations as m:ss.
 */
public final class TimelineHelper extends BaseViewModel {
    public final RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Converted to pixels once when the decoration is created, so a later density change is
        // not picked up by this decoration.
        final int spacing = DimensionKt.dpToPx(context, 8);

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                    View view,
                    RecyclerView parent,
                    RecyclerView.State state){

                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                int layoutDirection = ViewCompat.getLayoutDirection(parent);
                RecyclerView.Adapter<?> adapter = parent.getAdapter();

                if (adapter == null) {
                    return;
                }

                // In RTL the leading side is the right edge, so ordinary items get spacing on the
                // right. In LTR they get it on the left. The last item gets both sides so the list
                // also ends with a gap.
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    if (position == adapter.getItemCount() - 1) {
                        outRect.set(spacing, 0, spacing, 0);
                    } else {
                        outRect.set(0, 0, spacing, 0);
                    }
                } else {
                    if (position == adapter.getItemCount() - 1) {
                        outRect.set(spacing, 0, spacing, 0);
                    } else {
                        outRect.set(spacing, 0, 0, 0);
                    }
                }


            }
        };
    }

    /**
     * Minutes are not capped at 60. For example, 125 gives min 2 and sec 5, which prints as
     * "2:05", and 3600 prints as "60:00".
     */
    public final String formatDuration(int seconds) {
        int min = seconds / 60;
        int sec = seconds % 60;

        Object[] arrayargs = new Object[2];
        arrayargs[0] = min;
        arrayargs[1] = sec;
        // String.format uses the default locale, which decides the digits that are printed.
        String result = String.format("%01d:%02d", Arrays.copyOf(arrayargs, 2));

        return result;
    }
}
