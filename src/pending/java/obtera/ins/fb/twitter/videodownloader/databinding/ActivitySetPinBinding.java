/*
 * Holds a PingEditView, a Toolbar and their LinearLayout root as one ViewBinding, and getRoot
 * returns the root. There is no inflate or bind factory here, so the caller looks up the three
 * views and passes them to the constructor as they are.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

public final class ActivitySetPinBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PingEditView pinEditView;

    @NonNull
    public final Toolbar toolbar;

    public ActivitySetPinBinding(@NonNull LinearLayout rootView,
                                 @NonNull PingEditView pinEditView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.pinEditView = pinEditView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
