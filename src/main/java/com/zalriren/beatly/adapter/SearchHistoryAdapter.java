/*
 * Shows each search history entry as a text row and sends taps to one shared View.OnClickListener.
 * Each row's layout is tagged with its text, which is how the shared listener can tell entries
 * apart, since it receives only the tapped view.
 */
package com.zalriren.beatly.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.sysalor.datasource.tempo.bean.History;

import ext.ViewExtKt;

import kotlin.Unit;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ItemSearchHistoryBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryAdapter extends BaseQuickAdapter<History, BaseDataBindingHolder<ItemSearchHistoryBinding>> {

    /**
     * May be null; it can be set or replaced after rows are bound, because each tap reads it
     * afresh.
     */
    public View.OnClickListener clickListener;

    public SearchHistoryAdapter() {
        super(R.layout.item_search_history, null);
    }

    @Override
    public void convert(
        BaseDataBindingHolder<ItemSearchHistoryBinding> holder,
        History item
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ItemSearchHistoryBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;
        }

        binding.tvContent.setText(item.getContent());
        binding.layoutItem.setTag(item.getContent());
        // A new handler is made per bind; it holds no item and relies on the view tag instead.
        final class ItemClickHandler extends Lambda implements Function1 {
            public ItemClickHandler() {
                super(1);
            }

            public final void handleClick(ConstraintLayout v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // The listener is read at tap time rather than at bind time; when no listener is
                // set, the tap is ignored.
                View.OnClickListener listener = SearchHistoryAdapter.this.getClickListener();
                if (listener != null) {
                    listener.onClick(v);
                }
            }

            @Override
            public Object invoke(Object p1) {
                handleClick((ConstraintLayout) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeClickListener(binding.layoutItem, 0L, new ItemClickHandler(), 1, null);
        binding.executePendingBindings();
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Passing null turns off tap handling for all rows.
     */
    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
