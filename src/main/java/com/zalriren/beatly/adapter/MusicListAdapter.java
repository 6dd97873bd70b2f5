/*
 * Binds a list of MaterialMusic entries into rows showing an icon, a name, a pro badge, a
 * selection highlight and the download state. Selection is kept as both a position and an id,
 * either of which may be -1, and a row is highlighted when it matches either one.
 * bindDownloadState reads the stored paths and the download task's status and progress, sets the
 * row's progress and download views, and attaches a DownloadClickHandler holding that snapshot.
 * The handler calls back into selectItem through the static accessors. selectItem updates both
 * selection fields, tells the SelectionListener only when the id changes, and redraws the whole
 * list.
 */
package com.zalriren.beatly.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.sysalor.datasource.tempo.bean.MaterialMusic;

import materialdownload.DownloadManager;
import materialdownload.DownloadPaths;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import ext.ViewExtKt;
import ext.ViewSelectHelper;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import image.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ItemMusicListBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class MusicListAdapter extends BaseQuickAdapter<MaterialMusic, BaseDataBindingHolder<ItemMusicListBinding>> {

    public final AppCompatActivity activity;

    /**
     * -1 means no position is set, and getSelectedItem then falls back to selectedId.
     */
    public int selectedPosition;

    public int selectedId;

    public SelectionListener listener;

    public MusicListAdapter(AppCompatActivity activity, int selectedPosition, int selectedId) {
        super(R.layout.item_music_list, null);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.selectedId = selectedId;
    }

    // The mask bits mark which arguments fall back to -1.
    public MusicListAdapter(
        AppCompatActivity activity,
        int selectedPosition,
        int selectedId,
        int mask,
        DefaultConstructorMarker marker
    ) {
        this(activity, (mask & 2) != 0 ? -1 : selectedPosition, (mask & 4) != 0 ? -1 : selectedId);
    }

    /**
     * Static entry points used by DownloadClickHandler to read the activity and to select a row.
     */
    public static final AppCompatActivity getActivity(MusicListAdapter adapter) {
        return adapter.activity;
    }

    public static final void selectItemAt(MusicListAdapter adapter, int position) {
        adapter.selectItem(position);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemMusicListBinding> holder, MaterialMusic item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ItemMusicListBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;
        }

        ItemMusicListBinding itemBinding = binding;
        ImageLoader.INSTANCE.loadImage(
            getContext(),
            item.getMaterialIcon(),
            itemBinding.ivIcon
        );

        TextView txtName = itemBinding.tvName;
        txtName.setText(item.getMaterialName());

        // 0 and 8 are View.VISIBLE and View.GONE, so the badge takes no space for non-pro items.
        int proVisibility;
        if (item.isPro() == 1) {
            proVisibility = 0;
        } else {
            proVisibility = 8;
        }
        itemBinding.ivPro.setVisibility(proVisibility);

        boolean isSelected;
        // Either match selects the row: with selectedPosition -1 and selectedId 42, only rows
        // whose item id is 42 are highlighted; with position 3 and id -1, only row 3 is.
        if ((getSelectedPosition() != holder.getLayoutPosition()) && (getSelectedId() != item.getId())) {
            isSelected = false;
        } else {
            isSelected = true;
        }
        bindSelection(itemBinding, isSelected);
        // Passes the layout position at bind time, which the click handler later hands to
        // selectItem.
        bindDownloadState(itemBinding, item, holder.getLayoutPosition());
        itemBinding.executePendingBindings();
    }

    public final void bindDownloadState(
        ItemMusicListBinding binding,
        MaterialMusic item,
        int position
    ) {
        File zipFile;

        // A missing zip path, target path or download task ends binding early, leaving the tags
        // and click listener unset for this pass.
        DownloadPaths paths = DownloadPaths.INSTANCE;
        String zipPath = paths.getStore().getZipPath(item.getDownZipUrl(), 2);
        if (zipPath == null) {
            return;
        } else {
            zipFile = new File(zipPath);
        }

        String targetPath = paths.getStore().getTargetPath(item.getDownZipUrl(), 2);
        if (targetPath == null) {
            return;
        }
        File targetDir = new File(targetPath);

        DownloadManager downloadManager = DownloadManager.INSTANCE;
        DownloadTask downloadTask = downloadManager.getTask(
            String.valueOf(item.getId()),
            item.getDownZipUrl(),
            2
        );
        if (downloadTask == null) {
            return;
        }

        StatusUtil.Status status = downloadManager.getState(downloadTask);
        BreakpointInfo progress = downloadManager.getProgress(downloadTask);
        // The integer percent is bytes written over total length. For example, 512 of 2048 bytes
        // gives 51200 / 2048 = 25. No breakpoint info, or a zero total, gives 0 and avoids
        // dividing by zero.
        int percent;
        if (progress == null) {
            percent = 0;
        } else if (progress.getTotalLength() == 0) {
            percent = 0;
        } else {
            percent = (int) (progress.getTotalOffset() * 100 / progress.getTotalLength());
        }

        // Shows the plain, clickable state when the content is unpacked or the zip is finished, by
        // the same test DownloadClickHandler uses; only otherwise does the task status pick the
        // look.
        if (!targetDir.exists() && !(
                zipFile.exists()
                    && (status == StatusUtil.Status.COMPLETED || status == StatusUtil.Status.UNKNOWN)
                    && (percent == 0 || percent == 100)
            )) {
            switch (status) {
                case COMPLETED: {
                    ItemMusicListBinding itemBinding = binding;
                    itemBinding.tvProgress.setVisibility(View.GONE);
                    itemBinding.ivDownload.setVisibility(View.GONE);
                    itemBinding.layoutItem.setClickable(true);
                    break;
                }
                case PENDING:
                // Queued and running share one look: the progress label takes the place of the
                // download icon.
                case RUNNING: {
                    ItemMusicListBinding itemBinding = binding;
                    itemBinding.tvProgress.setVisibility(View.VISIBLE);
                    itemBinding.ivDownload.setVisibility(View.GONE);
                    itemBinding.layoutItem.setClickable(false);
                    break;
                }
                // IDLE shows the download icon and pre-fills the hidden progress label with the
                // current percent.
                case IDLE: {
                    ItemMusicListBinding itemBinding = binding;
                    itemBinding.tvProgress.setVisibility(View.GONE);
                    itemBinding.ivDownload.setVisibility(View.VISIBLE);

                    TextView txtPercent = itemBinding.tvProgress;
                    StringCompanionObject shader = StringCompanionObject.INSTANCE;
                    String pattern = activity.getString(R.string.percentage);
                    Intrinsics.checkNotNullExpressionValue(pattern, "activity.getString(R.string.percentage)");
                    txtPercent.setText(
                        String.format(pattern, Arrays.copyOf(new Object[]{percent}, 1))
                    );
                    itemBinding.layoutItem.setClickable(true);
                    break;
                }
                case UNKNOWN: {
                    ItemMusicListBinding itemBinding = binding;
                    itemBinding.tvProgress.setVisibility(View.GONE);
                    itemBinding.ivDownload.setVisibility(View.VISIBLE);
                    itemBinding.layoutItem.setClickable(true);
                    break;
                }
                default:
                    break;
            }
        } else {
            ItemMusicListBinding itemBinding = binding;
            itemBinding.tvProgress.setVisibility(View.GONE);
            itemBinding.ivDownload.setVisibility(View.GONE);
            itemBinding.layoutItem.setClickable(true);
        }

        // Each tag combines a fixed prefix with the item id, for example layout:42 for item 42.
        binding.tvProgress.setTag(Intrinsics.stringPlus("status:", item.getId()));
        binding.layoutItem.setTag(Intrinsics.stringPlus("layout:", item.getId()));
        // A new handler is attached on every bind, so each tap uses this bind's paths, status and
        // percent.
        ViewExtKt.setSafeClickListener(
            binding.layoutItem,
            0L,
            new DownloadClickHandler(
                item,
                targetDir,
                binding,
                zipFile,
                status,
                percent,
                this,
                position
            ),
            1,
            null
        );
    }

    /**
     * The highlight view turns INVISIBLE rather than GONE, so it keeps its space in the layout and
     * rows do not shift when the selection moves.
     */
    public final void bindSelection(ItemMusicListBinding binding, boolean isSelected) {
        if (isSelected) {
            binding.viewSelected.setVisibility(View.VISIBLE);
            binding.tvName.setSelected(true);
            ViewSelectHelper.setSelectedState(binding.tvName, true);
        } else {
            binding.viewSelected.setVisibility(View.INVISIBLE);
            binding.tvName.setSelected(false);
            ViewSelectHelper.setSelectedState(binding.tvName, false);
        }
    }

    /**
     * Prefers the stored position. With position -1 it returns the first item whose id equals
     * selectedId, or null when none does or the list is empty.
     */
    public final MaterialMusic getSelectedItem() {
        MaterialMusic item;
        if (selectedPosition != -1) {
            item = getItem(selectedPosition);

        } else {
            item = null;
            Iterator<MaterialMusic> iterator = getData().iterator();
            while (iterator.hasNext()) {
                MaterialMusic next = iterator.next();
                if (next.getId() == getSelectedId()) {
                    item = next;
                    break;
                }
            }
        }
        return item;
    }

    public final int getSelectedId() {
        return selectedId;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectItem(int position) {
        selectedPosition = position;
        if (selectedId != getItem(position).getId()) {
            selectedId = getItem(selectedPosition).getId();
            SelectionListener current = listener;
            if (current != null) {
                current.onSelectionChanged();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Setters change only the field; rows already bound keep their highlight until they are bound
     * again.
     */
    public final void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public final void setOnSelectionListener(MusicListAdapter.SelectionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Called from selectItem after selectedId has been updated.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
