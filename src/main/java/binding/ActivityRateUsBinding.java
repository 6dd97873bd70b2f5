/*
 * Typed access to the activity_rate_us layout: a text, a star row with five stars and a hint, and
 * cancel and ok buttons.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_rate_us.
 */
public class ActivityRateUsBinding extends BaseBinding {
    public final TextView tvContent;
    public final LinearLayout layoutStars;
    /**
     * The stars are plain Views, so only View methods reach them without a cast.
     */
    public final View star1;
    public final View star2;
    public final View star3;
    public final View star4;
    public final View star5;
    /**
     * Typed as a plain View, like the stars.
     */
    public final View starsHint;
    public final Button btnCancel;
    public final Button btnOk;

    /**
     * Each of the ten views is looked up once from root. An id the layout lacks leaves its field
     * null.
     */
    public ActivityRateUsBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvContent = root.findViewById(R.id.tvContent);
        layoutStars = root.findViewById(R.id.layoutStars);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        star4 = root.findViewById(R.id.star4);
        star5 = root.findViewById(R.id.star5);
        starsHint = root.findViewById(R.id.starsHint);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnOk = root.findViewById(R.id.btnOk);
    }

    public static ActivityRateUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_rate_us.
        return ((ActivityRateUsBinding) bind(inflater, R.layout.activity_rate_us, parent, attach));
    }
}
