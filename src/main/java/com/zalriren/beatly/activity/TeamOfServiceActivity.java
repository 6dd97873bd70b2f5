/*
 * Shows a terms-of-use web page in a screen with a toolbar and a back button. The first
 * getBinding() call in onCreate runs the lazy provider, which inflates the layout and sets it as
 * the content view. onCreate then makes the bars immersive, pads the toolbar below the status bar,
 * wires the back button, and loads the page with a cache mode picked from current connectivity.
 */
package com.zalriren.beatly.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.zalriren.common.activity.BaseActivity;

import ext.ViewExtKt;

import app.core.SystemBarUtilsKt;

import app.core.StatisticsHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import binding.ActivityTeamOfServiceBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class TeamOfServiceActivity extends BaseActivity {

    /**
     * Inflation is deferred to the first getBinding() call, which also sets the content view and
     * so must follow super.onCreate.
     */
    public final Lazy binding = LazyKt.lazy(new TeamOfServiceBindingProvider(this, R.layout.activity_team_of_service));

    @Override
    public AssetManager getAssets() {
        AssetManager assets = getResources().getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "resources.assets");
        return assets;
    }

    public final ActivityTeamOfServiceBinding getBinding() {
        return (ActivityTeamOfServiceBinding)this.binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtilsKt.setImmersiveMode(this, true, true);
        // This first access runs the binding provider, so the content view exists from here on.
        Toolbar toolbar = getBinding().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        SystemBarUtilsKt.addStatusBarPaddingToToolbar(toolbar);
        ViewExtKt.setSafeClickListener(getBinding().ivBack, 0, new BackClick(), 1, null);
        // 2 = LOAD_NO_CACHE when online, 3 = LOAD_CACHE_ONLY when offline
        getBinding().webView.getSettings().setCacheMode(StatisticsHelper.INSTANCE.isNetworkAvailable(this) ? 2 : 3);
        getBinding().webView.loadUrl("https://docs.example/privacy/Terms_of_Use.html");
    }


    /**
     * Adapts a back-button tap to the function type the safe-click helper takes; a tap behaves
     * like the system back button.
     */
    final class BackClick extends Lambda implements Function1 {
        BackClick() {
            super(1);
        }

        public final void onClick(ImageView it) {
            Intrinsics.checkNotNullParameter(it, "it");
            TeamOfServiceActivity.this.onBackPressed();
        }

        @Override
        public Object invoke(Object p1) {
            onClick((ImageView) p1);
            return Unit.INSTANCE;
        }
    }


}
