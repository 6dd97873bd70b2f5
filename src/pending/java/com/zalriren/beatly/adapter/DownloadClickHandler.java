package com.zalriren.beatly.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.datasource.tempo.bean.MaterialMusic;
import com.obsavel.libenjoyzip.EnToolZip;

import eb.DownloadManager;

import ga.ImageItem;

import hd.ToastHelper;

import java.io.File;
import java.util.Arrays;

import app.core.AdRevenueTracker;

import lf.VoidResult;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import qb.ItemMusicListBinding;

import wf.Callback1;

import xf.BaseLambda;
import xf.KotlinUtils;
import xf.ShaderInterface;

/**
 * Click handler for one music row. It holds the row's file and download state as captured by
 * bindDownloadState.
 */
public final class DownloadClickHandler extends BaseLambda implements Callback1 {
    public final MaterialMusic item;

    public final File targetDir;

    public final ItemMusicListBinding binding;

    public final File zipFile;

    public final ImageItem.Status status;

    public final int percent;

    public final MusicListAdapter adapter;

    public final int position;

    public DownloadClickHandler(
        MaterialMusic item,
        File targetDir,
        ItemMusicListBinding binding,
        File zipFile,
        ImageItem.Status status,
        int percent,
        MusicListAdapter adapter,
        int position
    ) {
        super(1);
        this.item = item;
        this.targetDir = targetDir;
        this.binding = binding;
        this.zipFile = zipFile;
        this.status = status;
        this.percent = percent;
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Three outcomes: an unpacked directory selects the item, a ready zip is unzipped and then
     * selected, and anything else starts the download and shows progress.
     */
    public final void handleClick(ConstraintLayout it) {
        KotlinUtils.checkParameter(it, "it");
        AdRevenueTracker.logEvent(
            AdRevenueTracker.INSTANCE,
            KotlinUtils.concat("音乐页点击单曲_", this.item.getId()),
            null,
            2,
            null
        );
        File zip;
        if (!this.targetDir.exists()) {
            // The row stays unclickable during the unzip and is re-enabled afterwards, whether the
            // unzip succeeded or failed. In the download branch it stays unclickable until the row
            // is bound again.
            this.binding.layoutItem.setClickable(false);
            if (this.zipFile.exists() && (this.status == ImageItem.Status.COMPLETED || this.status == ImageItem.Status.UNKNOWN) && (this.percent == 0 || this.percent == 100)) {
                try {
                    // Unzips synchronously on the click's thread.
                    EnToolZip.INSTANCE.unzipFile(this.zipFile, this.targetDir);
                    zip = this.zipFile;

                    if (zip.exists()) {
                        zip = this.zipFile;

                        // The zip is deleted only after a successful unzip. On failure it stays,
                        // so the next tap tries again.
                        zip.delete();
                    }

                    MusicListAdapter.selectItemAt(this.adapter, this.position);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, the selection is left unchanged.
                    ToastHelper.INSTANCE.showText(R.string.unzip_fail);
                }

                this.binding.layoutItem.setClickable(true);
            } else {
                this.binding.tvProgress.setVisibility(View.VISIBLE);
                this.binding.ivDownload.setVisibility(View.GONE);
                TextView txtPercent = this.binding.tvProgress;
                ShaderInterface shader = ShaderInterface.INSTANCE;
                Object[] args = new Object[]{this.percent};
                String format = MusicListAdapter.getActivity(this.adapter).getString(R.string.percentage);

                KotlinUtils.checkExpression(format, "activity.getString(R.string.percentage)");
                String text = String.format(format, Arrays.copyOf(args, 1));
                KotlinUtils.checkExpression(text, "format(format, *args)");

                txtPercent.setText(text);
                String id = String.valueOf(this.item.getId());
                // The id string and the 2 match the key that MusicListAdapter passes to getTask,
                // so the rebound row finds this task.
                DownloadManager.startDownload(DownloadManager.INSTANCE, id, this.item.getDownZipUrl(), 2, null, 8, null);
            }
        } else {
            MusicListAdapter.selectItemAt(this.adapter, this.position);

        }

    }

    @Override
    public Object invoke(Object p1) {
        // Adapts the generic one-argument callback to handleClick; the argument must be a
        // ConstraintLayout.
        this.handleClick((ConstraintLayout) p1);
        return VoidResult.INSTANCE;
    }
}
