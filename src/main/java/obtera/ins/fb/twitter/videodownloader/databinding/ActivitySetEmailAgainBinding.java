/*
 * Binds a LinearLayout root, an EditText for emailInput and a Toolbar into one ViewBinding. There
 * is no inflate or bind factory, so the constructor takes the three views as its caller found
 * them, and getRoot returns the LinearLayout.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ActivitySetEmailAgainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final Toolbar toolbar;

    public ActivitySetEmailAgainBinding(@NonNull LinearLayout rootView,
                                        @NonNull EditText emailInput,
                                        @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
