/*
 * Base class for ad-capable screens, built on BaseAdActivity. Before the base context is attached,
 * it passes that context through an optional provider from ProviderHolder. On creation it gives
 * the window a white status bar with dark icons and then hands the activity itself to the same
 * provider. Closing the screen first hides the soft keyboard if a text field has focus.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obsavel.videodownload.ad.BaseAdActivity;

import wrapper.ContextWrapperProvider;
import wrapper.ProviderHolder;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import config.BuildFlags;

public abstract class BaseActivity extends BaseAdActivity {

    /**
     * Final, so subclasses cannot skip the wrapping. The provider may replace the incoming
     * context; a missing provider or a null result from wrapContext keeps the original context.
     * When the framework passes null, the activity itself is attached as the base.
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
     * Only a focused TextView triggers the hide; EditText is a subclass, so typing fields qualify.
     * The focused view's window token tells the input manager which window's keyboard to close
     * before the activity goes away.
     */
    @Override
    public void finish() {
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //如果打开则关闭
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色为白色
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_white));
        // The light-status-bar flag switches status bar icons to a dark tint so they stay visible
        // on the white bar set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        String info = "当前启动的activity名称为：" + this.getClass().getSimpleName();
        if (BuildFlags.debug && info != null) {
            Thread thread = Thread.currentThread();// 获取当前线程
            thread.getName();
        }
        // Any exception from the provider lookup or attachTo is printed and swallowed, so activity
        // creation always continues.
        try {
            ContextWrapperProvider contextWrapperProvider = (ContextWrapperProvider) ProviderHolder.lazyProvider.getValue();
            if (contextWrapperProvider != null)
                contextWrapperProvider.attachTo(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
