/*
 * Resolves twelve views of activity_video_crop by id at construction and exposes them as final
 * fields, among them an IjkVideoView from the doikki player library and a CustomWrapCropGroupView.
 * Creation goes through inflate, which passes the layout id to BaseBinding.bind and casts the
 * result.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalriren.common.widget.CustomWrapCropGroupView;
import xyz.doikki.videoplayer.ijk.IjkVideoView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_video_crop.
 */
public class ActivityVideoCropBinding extends BaseBinding {
    public final ImageView btnBack;
    public final ImageView btnConfirm;
    public final IjkVideoView videoView;
    public final TextView tvStartTime;
    public final TextView tvDuration;
    public final CustomWrapCropGroupView cropView;
    /**
     * The six ImageViews are looked up one by one, not as a group. Code that treats them as a row
     * has to collect them itself, for example into an array of six in field order.
     */
    public final ImageView videoOne;
    public final ImageView videoTwo;
    public final ImageView videoThree;
    public final ImageView videoFour;
    public final ImageView videoFive;
    public final ImageView videoSix;

    /**
     * Nothing is bound after the lookups; callers set all content.
     */
    public ActivityVideoCropBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnBack = root.findViewById(R.id.btnBack);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        videoView = root.findViewById(R.id.videoView);
        tvStartTime = root.findViewById(R.id.tvStartTime);
        tvDuration = root.findViewById(R.id.tvDuration);
        cropView = root.findViewById(R.id.cropView);
        videoOne = root.findViewById(R.id.videoOne);
        videoTwo = root.findViewById(R.id.videoTwo);
        videoThree = root.findViewById(R.id.videoThree);
        videoFour = root.findViewById(R.id.videoFour);
        videoFive = root.findViewById(R.id.videoFive);
        videoSix = root.findViewById(R.id.videoSix);
    }

    public static ActivityVideoCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityVideoCropBinding) bind(inflater, R.layout.activity_video_crop, parent, attach));
    }
}
