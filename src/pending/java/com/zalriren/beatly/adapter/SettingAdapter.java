package com.zalriren.beatly.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import app.settings.Setting;

import h3.ClickBinder;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import qb.ItemSettingBinding;

import xf.KotlinUtils;

/**
 * Settings rows. Each row's click action depends on its Setting.
 */
public final class SettingAdapter extends BaseQuickAdapter<Setting, BaseDataBindingHolder<ItemSettingBinding>> {

    public SettingAdapter() {
        super(R.layout.item_setting, null, 2, null);
    }

    /**
     * Gives SettingClickHandler access to the adapter's context.
     */
    public static final Context getHostContext(SettingAdapter adapter) {
        return adapter.getContext();
    }

    @Override
    public void convert(
        BaseDataBindingHolder<ItemSettingBinding> holder,
        Setting item
    ) {
        KotlinUtils.checkParameter(holder, "holder");
        KotlinUtils.checkParameter(item, "item");
        ItemSettingBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;

        } else {
            // The icon and title are resource ids, not literal values.
            binding.ivIcon.setImageResource(item.getIconResId());
            binding.tvTitle.setText(item.getTextResId());
            // A new handler per bind, so recycled rows act on their current Setting.
            ClickBinder.bindClick(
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
