package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_feedback.
 */
public class ActivityFeedbackBinding extends BaseBinding {
    public ActivityFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityFeedbackBinding) bind(inflater, R.layout.activity_feedback, parent, attach));
    }
}
