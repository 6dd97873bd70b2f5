/*
 * Abstract base for popup dialogs built on BasePopupWindow. The constructor inflates the layout
 * returned by getLayoutId, sets it as the content view and then calls initViews. Because both
 * abstract methods run inside this constructor, they run before any field initializer or
 * constructor body of the subclass, so they must not rely on subclass fields. The show animation
 * fades in while sliding up from the bottom and the dismiss animation only fades out. The two
 * onCreate callbacks return whatever the animation fields hold at the moment they are called.
 */
package com.zalriren.common.dialog.base;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import razerdp.basepopup.BasePopupWindow;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDialog extends BasePopupWindow {
    public final Context context;

    /**
     * 初始化动画
     */
    public Animation intoAnimation = AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).withTranslation(TranslationConfig.FROM_BOTTOM).toShow();

    public Animation exitAnimation = AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();

    public BaseDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        //添加根布局
        setContentView(createPopupById(getLayoutId()));
        initViews();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        Intrinsics.checkNotNullExpressionValue(exitAnimation, "exitAnimation");
        return exitAnimation;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        Intrinsics.checkNotNullExpressionValue(intoAnimation, "intoAnimation");
        return intoAnimation;
    }

    @Override
    public void onViewCreated(View contentView) {
        Intrinsics.checkNotNullParameter(contentView, "contentView");
        super.onViewCreated(contentView);
    }

    /**
     * 缩短动画时间
     */
    public final void shortenAnimations() {
        // Changes only the current animation objects; animations passed to the setters afterwards
        // keep their own duration.
        intoAnimation.setDuration(10);
        exitAnimation.setDuration(10);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public final Context getDialogContext() {
        return context;
    }

    public final void setExitAnimation(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.exitAnimation = animation;
    }

    public final void setIntoAnimation(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.intoAnimation = animation;
    }

}
