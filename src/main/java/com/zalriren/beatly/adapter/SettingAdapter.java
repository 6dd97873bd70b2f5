/*
 * Binds Setting entries into rows with an icon, a title from a string resource and a tap handler.
 * Each bind attaches a fresh SettingClickHandler holding that row's Setting, and getHostContext
 * lets the handler reach the adapter's context to start activities and read preferences.
 */
package com.zalriren.beatly.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import app.settings.Setting;

import ext.ViewExtKt;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ItemSettingBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SettingAdapter extends BaseQuickAdapter<Setting, BaseDataBindingHolder<ItemSettingBinding>> {

    public SettingAdapter() {
        super(R.layout.item_setting, null);
    }

    /**
     * Static accessor that SettingClickHandler uses for every context it needs; it returns the
     * context the base adapter holds.
     */
    public static final Context getHostContext(SettingAdapter adapter) {
        return adapter.getContext();
    }

    @Override
    public void convert(
        BaseDataBindingHolder<ItemSettingBinding> holder,
        Setting item
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ItemSettingBinding binding = holder.getDataBinding();
        // A row without a data binding is left untouched.
        if (binding == null) {
            return;

        } else {
            binding.ivIcon.setImageResource(item.getIconResId());
            binding.tvTitle.setText(item.getTextResId());
            ViewExtKt.setSafeClickListener(
                binding.layoutItem,
                0L,
                new SettingClickHandler(item, this),
                1,
                null
            );
            binding.executePendingBindings();
            return;
        }
    }
}
