/*
 * Keeps references to the login page layout's views: a ConstraintLayout used as the login button,
 * several text views, and the settings button. inflate passes its arguments to the inflater and
 * gives the LinearLayout root to the private constructor, which looks up each view once.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** Binding for fragment_login: the story tab's login page (login button, tip and privacy links, settings button). */
public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final ConstraintLayout clLoginBtn;
    public final TextView tvPrivacy;
    public final TextView ivLoginTip;
    public final ImageButton ibHomeSetting;
    public final TextView tvBtn1;
    public final TextView tvTip4;

    /**
     * Some ids here are snake_case (cl_login_btn, tv_privacy, iv_login_tip) while the fields are
     * camelCase. Renaming either side means keeping the other in step.
     */
    private FragmentLoginBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        clLoginBtn = rootView.findViewById(R.id.cl_login_btn);
        tvPrivacy = rootView.findViewById(R.id.tv_privacy);
        // This id must name a TextView, since the field's type is TextView. Any other view type
        // makes the assignment throw ClassCastException.
        ivLoginTip = rootView.findViewById(R.id.iv_login_tip);
        ibHomeSetting = rootView.findViewById(R.id.ibHomeSetting);
        tvBtn1 = rootView.findViewById(R.id.tvBtn1);
        tvTip4 = rootView.findViewById(R.id.tvTip4);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast requires a LinearLayout to come back from the inflater.
        return new FragmentLoginBinding((LinearLayout) inflater.inflate(R.layout.fragment_login, parent, attachToParent));
    }
}
