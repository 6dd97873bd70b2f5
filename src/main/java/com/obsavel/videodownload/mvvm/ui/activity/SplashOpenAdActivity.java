/*
 * Shows an open-screen ad taken from the AdManager cache, or closes straight away when nothing is
 * cached. A broadcast receiver is registered under "open_screen_ad_interstitial" with an
 * AdLoadListener before the ad is shown, so the listener is in place first. ShowCachedAdBlock runs
 * in the activity's lifecycle scope, which is cancelled when the activity is destroyed.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import splash.AdLoadListener;
import splash.ShowCachedAdBlock;

import com.sysalor.ad.AdManager;
import com.sysalor.ad.adbase.AdBroadcastReceiver;
import com.sysalor.ad.adbase.AdResult;

import coroutine.CoroutineLauncher;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Open ad activity
 * 开屏广告
 */
public final class SplashOpenAdActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_open_ad);
        AdBroadcastReceiver adBroadcastReceiver = AdBroadcastReceiver.Companion.registerAdReceiver(this, "open_screen_ad_interstitial");
        if (adBroadcastReceiver != null) {
            adBroadcastReceiver.addAdListener(new AdLoadListener(this, 2));
        }
        // The cache is looked up under "open_screen_ad", a different key from the one the receiver
        // listens on.
        AdResult.SuccessAdResult cache = AdManager.Companion.getInstance().getCache("open_screen_ad");
        if (cache != null) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new ShowCachedAdBlock(this, cache, null), 3);
        } else {
            // With no cached ad the splash screen has nothing to show, so it closes at once.
            finish();
        }

    }
}
