package com.zalriren.beatly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import qb.ItemSettingVipBinding;

import xf.KotlinUtils;

/**
 * Raw adapter whose items are boxed string resource ids.
 */
public final class SettingVipAdapter extends BaseQuickAdapter {

    public SettingVipAdapter() {
        super(R.layout.item_setting_vip, null, 2, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Bridges the raw signature. Each item must be a Number and the holder must be a data
        // binding holder.
        convert((BaseDataBindingHolder) holder, ((Number) item).intValue());
    }

    public void convert(BaseDataBindingHolder<ItemSettingVipBinding> holder, int item) {
        KotlinUtils.checkParameter(holder, "holder");
        ItemSettingVipBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;

        } else {
            // setText(int) resolves the item as a string resource id rather than printing the
            // number.
            binding.tvTitle.setText(item);
            binding.executePendingBindings();
            return;
        }
    }
}
