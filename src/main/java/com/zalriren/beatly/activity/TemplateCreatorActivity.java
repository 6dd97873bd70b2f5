/*
 * Shows a creator's profile: avatar, name, id, a follow button that opens the creator's main page,
 * and a material-list fragment built for that creator. The MaterialAuthor arrives as a parcelable
 * extra written by Launcher.start; onCreate stores it in materialAuthor, and the follow handler
 * reads it later. If the extra is missing, onCreate returns right after adding the avatar's top
 * margin, so no listeners are set and no fragment is added.
 */
package com.zalriren.beatly.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalriren.common.activity.BaseActivity;
import com.sysalor.datasource.tempo.bean.MaterialAuthor;
import com.google.android.material.appbar.AppBarLayout;
import com.zalriren.beatly.fragment.MaterialFragment;

import app.core.AdRevenueTracker;

import image.ImageLoader;

import appbar.AppBarStateListener;

import ext.ViewExtKt;

import toast.ToastHelper;

import app.core.SystemBarUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import binding.ActivityTemplateCreatorBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class TemplateCreatorActivity extends BaseActivity {
    /**
     * Set only in onCreate once the extra is found; FollowClick throws if it is still null.
     */
    public MaterialAuthor materialAuthor;

    public final Lazy binding = LazyKt.lazy(new TemplateCreatorBindingProvider(this, R.layout.activity_template_creator));

    public static final Launcher Companion = new Launcher(null);

    public final ActivityTemplateCreatorBinding getBinding() {
        return (ActivityTemplateCreatorBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView = getBinding().ivAvatar;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivAvatar");
        // This runs before the extra check, so the margin is applied even on the early-return
        // path.
        SystemBarUtilsKt.addStatusBarTopMargin(imageView);
        MaterialAuthor materialAuthor = null;
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            materialAuthor = null;
        } else {
            materialAuthor = extras.getParcelable("materialAuthor");
        }
        if (materialAuthor == null) {
            return;
        }
        this.materialAuthor = materialAuthor;
        // Fades the header against the listener's percent: alpha = 1 − percent, so percent 0.25
        // gives 0.75 and percent 1 makes the header fully transparent.
        getBinding().appBarLayout.addOnOffsetChangedListener(new AppBarStateListener(true) {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout,
                                       AppBarStateListener.State state, float percent) {
                Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
                Intrinsics.checkNotNullParameter(state, "state");
                getBinding().layoutHeader.setAlpha(1 - percent);
            }
        });
        ViewExtKt.setSafeClickListener(getBinding().ivBack, 0, new BackClick(), 1, null);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        String headPortrait = materialAuthor.getHeadPortrait();
        ImageView ivAvatar = getBinding().ivAvatar;
        Intrinsics.checkNotNullExpressionValue(ivAvatar, "binding.ivAvatar");
        imageLoader.loadImage(this, headPortrait, ivAvatar);

        getBinding().tvCreatorName.setText(materialAuthor.getCreatorName());
        // The creator id is formatted into the creator_id string resource.
        getBinding().tvCreatorId.setText(getString(R.string.creator_id, materialAuthor.getMaterialCreatorId()));

        ViewExtKt.setSafeClickListener(getBinding().btnFollow, 0, new FollowClick(), 1, null);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the earlier one, and adding again would stack a duplicate in fl_container.
        if (savedInstanceState == null) {
            MaterialFragment customMaterialFragment = MaterialFragment.newInstance(-1, 0, null, this.materialAuthor, 0);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, customMaterialFragment).commit();
        }
    }


    final class BackClick extends Lambda implements Function1 {
        BackClick() {
            super(1);
        }

        public final void onClick(ImageView it) {
            Intrinsics.checkNotNullParameter(it, "it");
            TemplateCreatorActivity.this.onBackPressed();
        }

        @Override
        public Object invoke(Object p1) {
            onClick((ImageView) p1);
            return Unit.INSTANCE;
        }
    }


    /**
     * Logs a follow-click event, then opens the creator's main page with an implicit ACTION_VIEW
     * intent.
     */
    final class FollowClick extends Lambda implements Function1 {
        FollowClick() {
            super(1);
        }

        public final void onClick(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            AdRevenueTracker tracker = AdRevenueTracker.instance;
            AdRevenueTracker.logEvent(tracker, "创作者页点击关注按钮", null, 2, null);


            MaterialAuthor materialAuthor;
            try {
                TemplateCreatorActivity templateCreatorActivity = TemplateCreatorActivity.this;
                MaterialAuthor materialAuthor2 = TemplateCreatorActivity.this.materialAuthor;
                // The uninitialized-property check throws if materialAuthor was never set; the
                // listener is registered only after onCreate sets it.
                if (materialAuthor2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("materialAuthor");
                    materialAuthor = null;
                } else {
                    materialAuthor = materialAuthor2;
                }
                Uri uri = Uri.parse(materialAuthor.getMainPage());
                templateCreatorActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));


            } catch (ActivityNotFoundException e) {
                // When no installed app can handle the URI, a toast is shown instead of letting
                // the exception escape.
                ToastHelper.INSTANCE.show("You don't have any browser to open web page.");
            }
        }

        @Override
        public Object invoke(Object p1) {
            onClick((View) p1);
            return Unit.INSTANCE;
        }
    }

    public static final class Launcher {

        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both arguments must be non-null; the author is stored under "materialAuthor", the key
         * that onCreate reads back.
         */
        public final void start(Context context, MaterialAuthor materialAuthor) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(materialAuthor, "materialAuthor");
            Intent intent = new Intent(context, TemplateCreatorActivity.class);
            Bundle extras = new Bundle();
            extras.putParcelable("materialAuthor", materialAuthor);
            intent.putExtras(extras);
            context.startActivity(intent);
        }


    }


}
