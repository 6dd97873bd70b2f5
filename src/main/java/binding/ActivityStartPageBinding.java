package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_start_page.
 */
public class ActivityStartPageBinding extends ViewDataBinding {
    public final TextView tvAppName;

    public ActivityStartPageBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvAppName = root.findViewById(R.id.tvAppName);
        root.setTag(null);
    }

    public static ActivityStartPageBinding inflate(LayoutInflater inflater) {
        return new ActivityStartPageBinding(null, inflater.inflate(R.layout.activity_start_page, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
