package com.zalriren.common.dialog.base;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import anim.AnimationPresets;
import anim.AnimationBuilder;
import anim.AnimationDirection;

import razerdp.basepopup.BasePopupWindow;

import checks.KotlinUtils;

public abstract class BaseDialog extends BasePopupWindow {
    public final Context context;

    /**
     * 初始化动画
     */
    public Animation intoAnimation = AnimationBuilder.create().withPreset(AnimationPresets.intoPreset).withDirection(AnimationDirection.intoDirection).toIntoAnimation();

    public Animation exitAnimation = AnimationBuilder.create().withPreset(AnimationPresets.exitPreset).toExitAnimation();

    public BaseDialog(Context context) {
        super(context);
        KotlinUtils.checkParameterNotNull(context, "context");
        this.context = context;

        //添加根布局
        a0(k(getLayoutId()));
        initViews();
    }

    @Override
    public Animation C() {
        KotlinUtils.checkValueNotNull(exitAnimation, "exitAnimation");
        return exitAnimation;
    }

    @Override
    public Animation G() {
        KotlinUtils.checkValueNotNull(intoAnimation, "intoAnimation");
        return intoAnimation;
    }

    @Override
    public void T(View contentView) {
        KotlinUtils.checkParameterNotNull(contentView, "contentView");
        super.T(contentView);
    }

    /**
     * 缩短动画时间
     */
    public final void shortenAnimations() {
        // This changes only the animation objects held now. Animations passed to the setters later
        // keep their own durations.
        intoAnimation.setDuration(10);
        exitAnimation.setDuration(10);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public final Context getDialogContext() {
        return context;
    }

    public final void setExitAnimation(Animation animation) {
        KotlinUtils.checkParameterNotNull(animation, "animation");
        this.exitAnimation = animation;
    }

    public final void setIntoAnimation(Animation animation) {
        KotlinUtils.checkParameterNotNull(animation, "animation");
        this.intoAnimation = animation;
    }

}
