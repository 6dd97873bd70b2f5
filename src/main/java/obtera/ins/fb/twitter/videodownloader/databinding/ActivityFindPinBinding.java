/*
 * Groups a LinearLayout root, an EditText for the PIN and a Toolbar into one ViewBinding. There is
 * no inflate or bind method, so the caller must find the three views and pass them in.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ActivityFindPinBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText pinInput;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores each view as passed, and getRoot later returns the same LinearLayout given here.
     */
    public ActivityFindPinBinding(@NonNull LinearLayout rootView, @NonNull EditText pinInput,
                                  @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.pinInput = pinInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
