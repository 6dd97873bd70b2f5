/*
 * Typed access to the activity_feedback layout: the back icon, the text input and the send button.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_feedback.
 */
public class ActivityFeedbackBinding extends BaseBinding {
    public final ImageView ivBack;
    public final EditText etContent;
    public final Button btnSend;

    /**
     * The fields are final, so each view is found once here. findViewById gives null for an id the
     * layout lacks.
     */
    public ActivityFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        etContent = root.findViewById(R.id.etContent);
        btnSend = root.findViewById(R.id.btnSend);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_feedback.
        return ((ActivityFeedbackBinding) bind(inflater, R.layout.activity_feedback, parent, attach));
    }
}
