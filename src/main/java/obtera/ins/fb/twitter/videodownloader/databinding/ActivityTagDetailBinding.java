/*
 * Keeps direct references to the views of the tag detail layout, so callers do not repeat id
 * lookups. inflate builds the layout with no parent and passes its LinearLayout root to the
 * private constructor. The constructor looks up each child once by id and wraps the two included
 * sections in their own bindings.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** Binding for activity_tag_detail: the hashtag header, its post grid and the download bar. */
public final class ActivityTagDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final ImageView ivTagDetailAvatar;
    public final TextView tvTagDetailFullName;
    public final ImageView ivTagDetailBack;
    public final ImageView ivTagDetailDownload;
    public final LayoutRecyclerViewBinding layoutRecyclerView;
    public final LayoutDownloadBinding layoutDownload;

    /**
     * Each findViewById runs once here. An id missing from the layout leaves its field null, and
     * nothing in this class reports that.
     */
    private ActivityTagDetailBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        ivTagDetailAvatar = rootView.findViewById(R.id.ivTagDetailAvatar);
        tvTagDetailFullName = rootView.findViewById(R.id.tvTagDetailFullName);
        ivTagDetailBack = rootView.findViewById(R.id.ivTagDetailBack);
        ivTagDetailDownload = rootView.findViewById(R.id.ivTagDetailDownload);
        // The list and download sections are bound through their own binding classes, so their
        // inner views are reached as layoutRecyclerView.x and layoutDownload.x.
        layoutRecyclerView = LayoutRecyclerViewBinding.bind(rootView.findViewById(R.id.layoutRecyclerView));
        layoutDownload = LayoutDownloadBinding.bind(rootView.findViewById(R.id.layoutDownload));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container. The cast throws
        // ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityTagDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_tag_detail, null, false));
    }
}
