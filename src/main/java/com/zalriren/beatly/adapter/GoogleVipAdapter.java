/*
 * Lists rows whose items are string resource ids, each written into the bound row's title view.
 */
package com.zalriren.beatly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import binding.ItemGoogleVipBinding;

import kotlin.jvm.internal.Intrinsics;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class GoogleVipAdapter extends BaseQuickAdapter<Integer, BaseDataBindingHolder<ItemGoogleVipBinding>> {
    public GoogleVipAdapter() {
        super(R.layout.item_google_vip, null);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemGoogleVipBinding> holder, Integer item) {
        bindTitle(holder, item.intValue());
    }

    public void bindTitle(BaseDataBindingHolder<ItemGoogleVipBinding> holder, int item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemGoogleVipBinding dataBinding = holder.getDataBinding();
        // A holder without a data binding is left unbound.
        if (dataBinding == null) {
            return;
        }
        dataBinding.tvTitle.setText(item);
        // Applies the binding at once, so a recycled row shows its new title without waiting for
        // the next frame.
        dataBinding.executePendingBindings();
    }
}
