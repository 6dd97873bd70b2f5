/*
 * Base class for screens built on MostBaseActivity. It repeats the context wrapping, keyboard
 * hiding and provider attach of its ad-capable sibling, with one difference: it sets a black
 * status bar and leaves the light-status-bar flag unset. All three overrides are final, so
 * subclasses inherit them unchanged and cannot override finish or onCreate.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obsavel.maincomponent.base.MostBaseActivity;

import wrapper.ContextWrapperProvider;
import wrapper.ProviderHolder;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import config.BuildFlags;

public class MainBaseActivity extends MostBaseActivity {

    /**
     * Uses the same wrapping rule as the ad base class: a null provider or a null wrapped result
     * keeps the incoming context. A null incoming context attaches the activity itself.
     */
    @Override
    public final void attachBaseContext(Context context) {
        if (context != null) {
            ContextWrapperProvider provider = (ContextWrapperProvider) ProviderHolder.lazyProvider.getValue();
            if (provider != null) {
                Context wrapContext = provider.wrapContext(context);
                if (wrapContext != null) {
                    context = wrapContext;
                }
            }
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(this);
        }
    }

    /**
     * The keyboard is hidden only when the focused view is a TextView, and this happens before
     * super.finish() so the window token is still valid.
     */
    @Override
    public final void finish() {
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //如果打开则关闭
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色为黑色
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_black));
        String info = "当前启动的activity名称为：" + this.getClass().getSimpleName();
        if (BuildFlags.debug && info != null) {
            Thread thread = Thread.currentThread();// 获取当前线程
            thread.getName();
        }
        // Failures from the provider are printed rather than thrown, so onCreate cannot fail at
        // this step.
        try {
            ContextWrapperProvider contextWrapperProvider = (ContextWrapperProvider) ProviderHolder.lazyProvider.getValue();
            if (contextWrapperProvider != null)
                contextWrapperProvider.attachTo(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
