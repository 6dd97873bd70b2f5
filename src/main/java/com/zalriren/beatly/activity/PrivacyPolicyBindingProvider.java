/*
 * Supplies the data binding for the privacy screen on demand. When invoked, it inflates the stored
 * layout as the activity's content view and makes the activity the binding's lifecycle owner, so
 * layout expressions follow the activity's lifecycle. Kotlin's lazy runs it once, on first access.
 */
package com.zalriren.beatly.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PrivacyPolicyBindingProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;
    public final int layoutId;

    public PrivacyPolicyBindingProvider(ComponentActivity componentActivity, int i) {
        super(0);
        this.activity = componentActivity;
        this.layoutId = i;
    }

    @Override
    public final ViewDataBinding invoke() {
        ComponentActivity componentActivity = this.activity;
        ViewDataBinding binding = DataBindingUtil.setContentView(componentActivity, this.layoutId);
        // Without an owner, LiveData used in the layout's binding expressions would not be
        // observed.
        binding.setLifecycleOwner(componentActivity);
        return binding;
    }
}
