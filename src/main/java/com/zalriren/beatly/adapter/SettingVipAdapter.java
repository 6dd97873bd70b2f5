/*
 * Lists string resource ids as title rows; each Integer item is passed to TextView.setText, which
 * treats it as a resource id.
 */
package com.zalriren.beatly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ItemSettingVipBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SettingVipAdapter extends BaseQuickAdapter<Integer, BaseDataBindingHolder<ItemSettingVipBinding>> {

    public SettingVipAdapter() {
        super(R.layout.item_setting_vip, null);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemSettingVipBinding> holder, Integer item) {
        // Unboxes and delegates to the int overload, so items must be non-null.
        convert(holder, item.intValue());
    }

    public void convert(BaseDataBindingHolder<ItemSettingVipBinding> holder, int item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemSettingVipBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;

        } else {
            // The int overload of setText looks up a string resource, so item must be a valid
            // string id, not a number to display.
            binding.tvTitle.setText(item);
            binding.executePendingBindings();
            return;
        }
    }
}
