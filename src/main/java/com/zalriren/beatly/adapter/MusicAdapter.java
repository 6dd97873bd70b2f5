/*
 * Shows music categories as a selectable list, each row with an icon and a name. Selection is
 * tracked twice, by position and by category id, and a row is highlighted if either one matches. A
 * row click goes through selectItem, which logs an event, stores both values and calls the
 * optional listener.
 */
package com.zalriren.beatly.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.sysalor.datasource.tempo.bean.MusicType;

import app.core.AdRevenueTracker;

import binding.ItemMusicBinding;

import ext.ViewExtKt;
import ext.ViewSelectHelper;

import image.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusicAdapter extends BaseQuickAdapter<MusicType, BaseDataBindingHolder<ItemMusicBinding>> {
    /**
     * -1, as set by the no-argument constructor, means no position is selected.
     */
    public int selectedPosition;
    public int selectedId;
    public Function0<Unit> onSelectedListener;

    /**
     * Mask 7 applies all three defaults: position -1, id -1 and no listener.
     */
    public MusicAdapter() {
        this(0, 0, null, 7, null);
    }

    public MusicAdapter(int selectedPosition, int selectedId, Function0<Unit> onSelectedListener) {
        super(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.layout.item_music, null);
        this.selectedPosition = selectedPosition;
        this.selectedId = selectedId;
        this.onSelectedListener = onSelectedListener;
    }

    public MusicAdapter(int selectedPosition, int selectedId, Function0 onSelectedListener, int mask,
            DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : selectedPosition, (mask & 2) != 0 ? -1 : selectedId,
                (mask & 4) != 0 ? null : onSelectedListener);
    }

    public static final void accessSelectItem(MusicAdapter adapter, int position) {
        adapter.selectItem(position);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemMusicBinding> holder, MusicType item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ItemMusicBinding binding = holder.getDataBinding();
        if (binding != null) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Context context = getContext();
            String iconUrl = item.getIconUrl();
            ImageView imageView = binding.ivIcon;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivIcon");
            imageLoader.loadIcon(context, iconUrl, imageView);
            binding.tvName.setText(item.getName());
            // Either test marks the row: after setSelectedId(12) alone, the row holding category
            // 12 is highlighted even if selectedPosition points elsewhere.
            applySelection(binding, getSelectedPosition() == holder.getLayoutPosition() || getSelectedId() == item.getId());

            final class ItemClickListener extends Lambda implements Function1 {
                public ItemClickListener() {
                    super(1);
                }

                public final void onClick(ConstraintLayout it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // The position is read when the row is tapped, not captured at bind time.
                    MusicAdapter.accessSelectItem(MusicAdapter.this, holder.getLayoutPosition());
                }

                @Override
                public Object invoke(Object obj) {
                    onClick((ConstraintLayout) obj);
                    return Unit.INSTANCE;
                }
            }
            ViewExtKt.setSafeClickListener(binding.clItem, 0L, new ItemClickListener(), 1, null);
            binding.executePendingBindings();
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final int getSelectedId() {
        return selectedId;
    }

    public final void setOnSelectedListener(Function0<Unit> listener) {
        onSelectedListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectItem(int position) {
        // The item is looked up by position, so the position must lie inside the current data.
        AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, Intrinsics.stringPlus("音乐页点击分类_", getItem(position).getId()), null, 2,
                null);
        selectedPosition = position;
        selectedId = getItem(position).getId();
        // The method makes no notify call, so rows show the new highlight only when they are next
        // bound.
        Function0<Unit> listener = this.onSelectedListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    public final void applySelection(ItemMusicBinding binding, boolean selected) {
        if (selected) {
            binding.vIndicator.setVisibility(View.VISIBLE);
            // Both the view's selected flag and ViewSelectHelper's state are set here and reset in
            // the other branch, so recycled rows do not keep a highlight.
            binding.tvName.setSelected(true);
            ViewSelectHelper.setSelectedState(binding.tvName, true);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space reserved when the row is
            // unselected.
            binding.vIndicator.setVisibility(View.INVISIBLE);
            binding.tvName.setSelected(false);
            ViewSelectHelper.setSelectedState(binding.tvName, false);
        }
    }

    /**
     * Only stores the value; the list must be refreshed separately for the change to show.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Like setSelectedPosition, this stores the id without a redraw.
     */
    public final void setSelectedId(int id) {
        selectedId = id;
    }
}
