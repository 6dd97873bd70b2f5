/*
 * Carries out a tap on one settings row. It logs the setting's name when that name is non-empty.
 * For most rows it then starts the activity class the setting names. For the row whose text
 * resource is R.string.p555, it follows a remote config switch. When the switch is on, it opens
 * the Play Store subscriptions page, narrowed to the stored paid SKU and this package when a SKU
 * exists. When the switch is off, it starts GoogleVipActivity.
 */
package com.zalriren.beatly.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalriren.beatly.activity.GoogleVipActivity;

import app.billing.SkuPreferences;

import app.settings.Setting;

import app.core.AdRevenueTracker;
import app.core.RemoteConfigLoader;

import kotlin.Unit;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SettingClickHandler extends Lambda implements Function1 {
    public final Setting setting;

    public final SettingAdapter adapter;

    public SettingClickHandler(Setting setting, SettingAdapter adapter) {
        super(1);
        this.setting = setting;
        this.adapter = adapter;
    }

    public final void handleClick(ConstraintLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // An empty name skips the analytics event; the tap still goes through.
        if (this.setting.getName().length() > 0) {
            AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, this.setting.getName(), null, 2, null);
        }

        Intent intent;
        if (this.setting.getTextResId() == R.string.p555) {
            if (RemoteConfigLoader.helper.getBooleanValue("subscription_manage_switch")) {
                Context context = SettingAdapter.getHostContext(this.adapter);
                String sku = SkuPreferences.getCurrentPaySuccessSkuId(context);
                String url;
                // An empty or null SKU is taken as no paid subscription, and each case logs its
                // own event before building the address.
                if (!TextUtils.isEmpty(sku)) {
                    AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, "设置_订阅管理_GP订阅_VIP", null, 2, null);
                    // The SKU and the package name fill the two %s slots in that order.
                    url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", sku, SettingAdapter.getHostContext(this.adapter).getPackageName());
                } else {
                    AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, "设置_订阅管理_GP订阅_非VIP", null, 2, null);
                    url = "https://play.google.com/store/account/subscriptions";
                }

                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                SettingAdapter.getHostContext(this.adapter).startActivity(intent);
            } else {
                // With the switch off, the in-app VIP screen opens instead of the store page.
                GoogleVipActivity.companion.start(SettingAdapter.getHostContext(this.adapter), 7);
            }

        } else {
            // Every other row opens the Activity class returned by getCls through an explicit
            // intent.
            intent = new Intent(SettingAdapter.getHostContext(this.adapter), this.setting.getCls());

            SettingAdapter.getHostContext(this.adapter).startActivity(intent);
        }

    }

    @Override
    public Object invoke(Object p1) {
        this.handleClick((ConstraintLayout) p1);
        return Unit.INSTANCE;
    }
}
