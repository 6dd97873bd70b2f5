package ext;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The text of a selected tab or row is drawn bold.
 */
public final class ViewSelectHelper {
    public static void setSelectedState(TextView view, boolean selected) {
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
