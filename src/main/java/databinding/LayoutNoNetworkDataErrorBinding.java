/*
 * Holds the binding for layout_no_network_data_error; its constructor passes the component and
 * root view straight to BaseBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import binding.BaseBinding;

/**
 * Binding of layout_no_network_data_error.
 */
public class LayoutNoNetworkDataErrorBinding extends BaseBinding {
    public LayoutNoNetworkDataErrorBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
