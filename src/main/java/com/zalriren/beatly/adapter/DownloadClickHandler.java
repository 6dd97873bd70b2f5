/*
 * Handles a tap on one music row using the file paths, download status and percent captured when
 * the row was bound, so it acts on that snapshot rather than querying the download again. A tap
 * logs an analytics event. It then does one of three things: it selects the row at once when the
 * unpacked folder already exists, it unpacks a finished zip and selects the row, or it shows the
 * progress label and starts the download. Its readiness test repeats the one in
 * MusicListAdapter.bindDownloadState, and the two must stay in step for a row's look to match what
 * a tap does.
 */
package com.zalriren.beatly.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.datasource.tempo.bean.MaterialMusic;
import com.obsavel.libenjoyzip.EnToolZip;

import materialdownload.DownloadManager;

import com.liulishuo.okdownload.StatusUtil;

import toast.ToastHelper;

import java.io.File;
import java.util.Arrays;

import app.core.AdRevenueTracker;

import kotlin.Unit;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ItemMusicListBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class DownloadClickHandler extends Lambda implements Function1 {
    public final MaterialMusic item;

    public final File targetDir;

    public final ItemMusicListBinding binding;

    public final File zipFile;

    public final StatusUtil.Status status;

    public final int percent;

    public final MusicListAdapter adapter;

    public final int position;

    public DownloadClickHandler(
        MaterialMusic item,
        File targetDir,
        ItemMusicListBinding binding,
        File zipFile,
        StatusUtil.Status status,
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

    public final void handleClick(ConstraintLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AdRevenueTracker.logEvent(
            AdRevenueTracker.INSTANCE,
            Intrinsics.stringPlus("音乐页点击单曲_", this.item.getId()),
            null,
            2,
            null
        );
        File zip;
        // The row is disabled here; the unzip branch re-enables it, but in the download branch it
        // stays unclickable until a later bind sets it again.
        if (!this.targetDir.exists()) {
            this.binding.layoutItem.setClickable(false);
            // A zip counts as finished when it exists, the status is COMPLETED or UNKNOWN, and the
            // percent is 0 or 100; an UNKNOWN status at 0 percent still qualifies if the file is
            // present.
            if (this.zipFile.exists() && (this.status == StatusUtil.Status.COMPLETED || this.status == StatusUtil.Status.UNKNOWN) && (this.percent == 0 || this.percent == 100)) {
                try {
                    // If unpacking throws, the zip is kept, the row is not selected and a toast is
                    // shown; the row becomes clickable again either way.
                    EnToolZip.INSTANCE.unzipFile(this.zipFile, this.targetDir);
                    zip = this.zipFile;

                    if (zip.exists()) {
                        zip = this.zipFile;

                        zip.delete();
                    }

                    MusicListAdapter.selectItemAt(this.adapter, this.position);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.INSTANCE.show(R.string.unzip_fail);
                }

                this.binding.layoutItem.setClickable(true);
            } else {
                this.binding.tvProgress.setVisibility(View.VISIBLE);
                this.binding.ivDownload.setVisibility(View.GONE);
                TextView txtPercent = this.binding.tvProgress;
                StringCompanionObject shader = StringCompanionObject.INSTANCE;
                Object[] args = new Object[]{this.percent};
                String format = MusicListAdapter.getActivity(this.adapter).getString(R.string.percentage);

                Intrinsics.checkNotNullExpressionValue(format, "activity.getString(R.string.percentage)");
                String text = String.format(format, Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");

                txtPercent.setText(text);
                String id = String.valueOf(this.item.getId());
                // The label shows the percent captured at bind time, not a fresh reading.
                DownloadManager.INSTANCE.startDownload(id, this.item.getDownZipUrl(), 2, null);
            }
        } else {
            // The content is already unpacked, so the tap only selects the row.
            MusicListAdapter.selectItemAt(this.adapter, this.position);

        }

    }

    @Override
    public Object invoke(Object p1) {
        this.handleClick((ConstraintLayout) p1);
        return Unit.INSTANCE;
    }
}
