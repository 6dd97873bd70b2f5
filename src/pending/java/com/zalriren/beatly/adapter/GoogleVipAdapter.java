package com.zalriren.beatly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import databinding.GoogleVipItemBinding;

import kotlin.jvm.internal.Intrinsics;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class GoogleVipAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public GoogleVipAdapter() {
        super(R.layout.item_google_vip, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // The cast works only if the holders created are BaseDataBindingHolder instances. Any
        // other holder type fails here with a ClassCastException.
        bindTitle((BaseDataBindingHolder<GoogleVipItemBinding>) holder, item.intValue());
    }

    public void bindTitle(BaseDataBindingHolder<GoogleVipItemBinding> holder, int item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GoogleVipItemBinding dataBinding = holder.getDataBinding();
        if (dataBinding == null) {
            return;
        }
        // The item is a string resource id, not literal text.
        dataBinding.tvTitle.setText(item);
        dataBinding.j();
    }
}
