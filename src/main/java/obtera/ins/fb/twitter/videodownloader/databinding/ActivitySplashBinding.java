/*
 * Inflates activity_splash and binds its FrameLayout container under a RelativeLayout root.
 * inflate creates an unattached view tree and hands it to bind, which can also be called on a tree
 * inflated elsewhere. bind throws at once if the container is missing.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout container;

    public ActivitySplashBinding(@NonNull RelativeLayout rootView,
                                 @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: container");
        }
        // The cast comes after the lookup, so a missing container is reported before a wrong root
        // type would raise ClassCastException.
        return new ActivitySplashBinding((RelativeLayout) rootView, container);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
