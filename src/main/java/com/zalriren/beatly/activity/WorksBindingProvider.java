/*
 * Builds WorksActivity's data binding on first use. It inflates the given layout id, installs it
 * as the activity's content view and sets the activity as lifecycle owner, so the first
 * getBinding() call is what puts the layout on screen.
 */
package com.zalriren.beatly.activity;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class WorksBindingProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;
    public final int layoutId;

    @Override
    public final ViewDataBinding invoke() {
        // Lazy calls this once; setContentView both inflates the layout and makes it the
        // activity's content.
        ViewDataBinding activityWorksBinding = DataBindingUtil.setContentView(this.activity, this.layoutId);
        activityWorksBinding.setLifecycleOwner(this.activity);
        return activityWorksBinding;
    }

    public WorksBindingProvider(ComponentActivity componentActivity, int i) {
        super(0);
        this.activity = componentActivity;
        this.layoutId = i;
    }
}
