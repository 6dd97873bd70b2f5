/*
 * Shows a row of share targets. Each item is a string resource id used as the row title, and the
 * icon comes from a parallel list of seven drawables indexed by the row's adapter position, so
 * item order must follow icon order.
 */
package com.zalriren.beatly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class ExportResultShareAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public ExportResultShareAdapter() {
        super(R.layout.item_export_share, new ArrayList());
    }

    public final ArrayList<Integer> shareItemResIds = CollectionsKt.arrayListOf(
            Integer.valueOf(R.drawable.ic_share_whatapp),
            Integer.valueOf(R.drawable.ic_share_ins),
            Integer.valueOf(R.drawable.icon_reels),
            Integer.valueOf(R.drawable.icon_youtube),
            Integer.valueOf(R.drawable.ic_share_facebook),
            Integer.valueOf(R.drawable.ic_share_tiktok),
            Integer.valueOf(R.drawable.ic_share_more));

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        bindShareItem(holder, item.intValue());
    }

    public void bindShareItem(BaseViewHolder holder, int item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setText(R.id.ivShareTitle, item);
        // A position past the seventh has no icon entry, so the item list must hold at most seven
        // entries.
        Object obj = this.shareItemResIds.get(holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "shareItemResId[holder.adapterPosition]");
        holder.setImageResource(R.id.ivShareIcon, ((Number) obj).intValue());
    }
}
