/*
 * Gives every binding in this package the same empty data-binding behavior: no variables, nothing
 * observed and nothing to rebind. Each subclass therefore only looks up views and inflates through
 * bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * What the bindings of the video maker's layouts share: their layouts bind views only, no
 * variables or expressions.
 */
public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track. setRootTag stores
        // this binding on the root view so it can be found from that view later.
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    protected static ViewDataBinding bind(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attach);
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
