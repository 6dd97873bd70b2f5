/*
 * Shows each clip of an editing project as a row with a thumbnail, its play duration and a
 * selection mask. setProject stores the project and loads its clip list into the adapter. Rows
 * then read durations back from the project's clips by adapter position, so the two lists must
 * stay aligned. setSelectedPosition reports the chosen part to the editor session and redraws
 * every row, so that only the selected row shows its mask.
 */
package com.zalriren.beatly.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import app.media2.MediaClip;
import app.media2.MediaDatabase;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class EditorAEListAdapter extends BaseQuickAdapter<MediaClip, BaseViewHolder> {
    public EditorAEListAdapter() {
        super(R.layout.item_editor_part, new ArrayList());
    }

    public MediaDatabase project;
    /**
     * -1 means no row is selected, so every mask stays hidden.
     */
    public int selectedPosition = -1;

    @Override
    public void bindViewClickListener(BaseViewHolder viewHolder, int viewType) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // These ids are registered before super runs, so the base adapter attaches click handling
        // to both child views.
        addChildClickViewIds(new int[]{R.id.partContainer, R.id.flEditorMask});
        super.bindViewClickListener(viewHolder, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, MediaClip item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (item == null) {
            return;
        }
        String path = item.path;
        ImageView iv = holder.getView(R.id.ivPartImg);
        Glide.with(iv).load(path).into(iv);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Locale.US keeps a dot as the decimal separator; for a clip of 2500 ms the text is
        // "2.5s".
        String format = String.format(Locale.US, "%.1fs", Arrays.copyOf(new Object[]{Double.valueOf(getDuration(holder.getAdapterPosition()))}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        holder.setText(R.id.tvPartDuration, format);
        // The mask is hidden on every row except the one matching selectedPosition.
        holder.setGone(R.id.flEditorMask, selectedPosition != holder.getAdapterPosition());
    }

    /** Play duration of the clip at the given position, in seconds. */
    public final double getDuration(int itemPosition) {
        ArrayList<MediaClip> clips;
        MediaDatabase mediaDatabase = this.project;
        MediaClip mediaClip = null;
        if (!(mediaDatabase == null || (clips = mediaDatabase.getClips()) == null)) {
            mediaClip = clips.get(itemPosition);
        }
        int playDuration = mediaClip == null ? 0 : mediaClip.getPlayDuration();
        // Converts milliseconds to seconds in floating point, so 2500 gives 2.5 rather than 2. A
        // missing project or clip list gives 0, shown as "0.0s".
        return (float) playDuration / 1000;
    }

    public final void setProject(MediaDatabase project) {
        this.project = project;
        setList(project == null ? null : project.getClips());
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedPosition(int selectedPosition) {
        // Re-selecting the same row returns early, skipping the session update and the full
        // redraw.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        editor.EditorSession.Companion.getInstance().setSelectedPart(selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
