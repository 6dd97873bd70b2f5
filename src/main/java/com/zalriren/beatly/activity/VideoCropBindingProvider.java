/*
 * Builds VideoCropActivity's data binding on first use. It inflates the given layout, installs it
 * as the activity's content view and makes the activity its lifecycle owner.
 */
package com.zalriren.beatly.activity;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class VideoCropBindingProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;
    public final int layoutId;

    @Override
    public final ViewDataBinding invoke() {
        // Lazy calls this once, and DataBindingUtil.setContentView both inflates the layout and
        // installs it, so the first getBinding() call is what puts the screen up.
        ViewDataBinding activityVideoCropBinding = DataBindingUtil.setContentView(this.activity, this.layoutId);
        // Ties the binding's observed data to the activity's lifecycle.
        activityVideoCropBinding.setLifecycleOwner(this.activity);
        return activityVideoCropBinding;
    }

    public VideoCropBindingProvider(ComponentActivity componentActivity, int i) {
        super(0);
        this.activity = componentActivity;
        this.layoutId = i;
    }
}
