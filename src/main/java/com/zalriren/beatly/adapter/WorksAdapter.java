/*
 * Shows saved Work items as a two-column grid of cards sized from the screen width, with an
 * optional checkbox per card for selection mode. Card sizes come from three chained lazy values,
 * spacing to column width to card height, each worked out once on first use. In selectable mode,
 * checkbox changes write back into each Work and, like selectAll, invoke selectAllCallback. In the
 * other mode, a long press opens WorksManagerActivity. Taps go to itemClickCallback through
 * CardClickHandler when a callback is set.
 */
package com.zalriren.beatly.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.sysalor.datasource.tempo.bean.Work;
import com.zalriren.beatly.activity.WorksManagerActivity;

import image.ImageLoader;

import ext.ViewExtKt;

import java.util.Iterator;

import app.core.ScreenUtilsKt;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ItemWorksBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WorksAdapter extends BaseQuickAdapter<Work, BaseDataBindingHolder<ItemWorksBinding>> {

    /**
     * Fixed at construction; it decides checkbox visibility and whether long press is wired.
     */
    public final boolean selectable;

    public Function1<? super Work, Unit> itemClickCallback;

    /**
     * Invoked after every checkbox change and after selectAll, so it serves as a general
     * selection-changed signal.
     */
    public Function0<Unit> selectAllCallback;

    public final Lazy spacing;

    public final Lazy columnWidth;

    public final Lazy cardHeight;

    public WorksAdapter() {
        // Mask 7 sets bits 1, 2 and 4, so all three arguments take their defaults: not selectable
        // and no callbacks.
        this(false, null, null, 7, null);
    }

    public WorksAdapter(
        boolean selectable,
        Function0<Unit> selectAllCallback,
        Function1<? super Work, Unit> itemClickCallback
    ) {
        super(R.layout.item_works, null);
        this.selectable = selectable;
        this.selectAllCallback = selectAllCallback;
        this.itemClickCallback = itemClickCallback;
        final class SpacingProvider extends Lambda<Integer> implements Function0<Integer> {
            public SpacingProvider() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return WorksAdapter.getHostContext(WorksAdapter.this).getResources()
                    .getDimensionPixelSize(R.dimen.dp_13);
            }
        }
        // Values are fixed after first read, so a later change in screen width, such as rotation,
        // does not resize cards.
        this.spacing = LazyKt.lazy(new SpacingProvider());

        // Two columns with three spacings around them.
        final class ColumnWidthProvider extends Lambda<Integer> implements Function0<Integer> {
            public ColumnWidthProvider() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                // For example, a 1080 px screen with 39 px spacing gives (1080 - 117) / 2 = 481 px
                // per column, with integer division dropping the odd pixel.
                return (ScreenUtilsKt.getScreenWidth(WorksAdapter.getHostContext(WorksAdapter.this))
                    - WorksAdapter.getSpacingFor(WorksAdapter.this) * 3) / 2;
            }
        }
        this.columnWidth = LazyKt.lazy(new ColumnWidthProvider());

        // 9:16 card aspect ratio.
        final class CardHeightProvider extends Lambda<Integer> implements Function0<Integer> {
            public CardHeightProvider() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                // Continuing the example, 481 * 16 / 9 = 7696 / 9 = 855 px; multiplying before
                // dividing keeps more precision.
                return WorksAdapter.getColumnWidthFor(WorksAdapter.this) * 16 / 9;
            }
        }
        this.cardHeight = LazyKt.lazy(new CardHeightProvider());
    }

    // The mask bits mark which arguments fall back to their defaults.
    public WorksAdapter(
        boolean selectable,
        Function0 selectAllCallback,
        Function1 itemClickCallback,
        int mask,
        DefaultConstructorMarker marker
    ) {
        this(
            (mask & 1) != 0 ? false : selectable,
            (mask & 2) != 0 ? null : selectAllCallback,
            (mask & 4) != 0 ? null : itemClickCallback
        );
    }

    public static final Context getHostContext(WorksAdapter adapter) {
        return adapter.getContext();
    }

    public static final int getSpacingFor(WorksAdapter adapter) {
        return adapter.getSpacing();
    }

    public static final int getColumnWidthFor(WorksAdapter adapter) {
        return adapter.getColumnWidth();
    }

    @Override
    public void convert(
        BaseDataBindingHolder<ItemWorksBinding> holder,
        Work item
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ItemWorksBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;
        }

        // Every card gets the same explicit width and height, overriding what the layout declared.
        ViewGroup.LayoutParams layoutParams = binding.cardView.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(
            layoutParams,
            "binding.cardView.layoutParams"
        );
        layoutParams.width = this.getColumnWidth();
        layoutParams.height = this.getCardHeight();
        binding.cardView.setLayoutParams(layoutParams);
        ImageLoader.INSTANCE.loadImage(
            this.getContext(),
            item.getPath(),
            binding.ivIcon
        );
        binding.checkBox.setVisibility(this.selectable ? View.VISIBLE : View.GONE);
        // The listener is cleared before setChecked because a recycled view still carries the
        // previous item's listener. Otherwise that listener would write this item's state into the
        // old Work and fire the callback.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(item.isChecked());

        binding.checkBox.setOnCheckedChangeListener(
            (buttonView, isChecked) ->
                onCheckChanged(item, this, buttonView, isChecked)

        );

        // With no click callback, no tap listener is attached during this bind.
        Function1<? super Work, Unit> callback = this.getItemClickCallback();

        if (callback != null) {
            ViewExtKt.setSafeClickListener(
                binding.cardView,
                0L,
                new CardClickHandler(callback, item),
                1,
                null
            );
        }

        if (!this.selectable) {
            binding.cardView.setOnLongClickListener(
                view -> onItemLongClick(this, view)
            );
        }

        binding.executePendingBindings();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectAll() {
        Iterator<Work> iterator = this.getData().iterator();
        while (iterator.hasNext()) {
            iterator.next().setChecked(true);
        }

        this.notifyDataSetChanged();
        Function0<Unit> callback = this.selectAllCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Casts the stored wildcard-typed callback to the exact type CardClickHandler expects.
     */
    public final Function1<Work, Unit> getItemClickCallback() {
        return (Function1<Work, Unit>) this.itemClickCallback;
    }

    public final void setSelectAllCallback(Function0<Unit> callback) {
        this.selectAllCallback = callback;
    }

    /**
     * Backs the checkbox lambda: it stores the new state on the bound Work first, so the callback
     * sees the updated model.
     */
    public static final void onCheckChanged(
        Work item,
        WorksAdapter adapter,
        CompoundButton buttonView,
        boolean isChecked
    ) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        item.setChecked(isChecked);
        Function0<Unit> callback = adapter.selectAllCallback;

        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Returns true so the long press is consumed and no further long-click handling runs.
     */
    public static final boolean onItemLongClick(WorksAdapter adapter, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Context ctx = adapter.getContext();
        Intent intent = new Intent(adapter.getContext(), WorksManagerActivity.class);
        ctx.startActivity(intent);
        return true;
    }

    /**
     * These accessors unwrap the lazies, computing each one on its first call.
     */
    public final int getSpacing() {
        return ((Number) this.spacing.getValue()).intValue();
    }

    public final int getColumnWidth() {
        return ((Number) this.columnWidth.getValue()).intValue();
    }

    public final int getCardHeight() {
        return ((Number) this.cardHeight.getValue()).intValue();
    }
}
