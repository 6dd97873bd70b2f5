/*
 * Packs a ViewPager and a counter TextView with their ConstraintLayout root into a ViewBinding
 * whose getRoot returns that root. The constructor is the only way in, so the caller resolves all
 * three views and passes them ready-made.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class ActivityPhotoShowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final ViewPager viewPager;

    public ActivityPhotoShowBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView counterText, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.counterText = counterText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
