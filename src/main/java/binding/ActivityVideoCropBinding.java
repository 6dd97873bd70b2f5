package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_video_crop.
 */
public class ActivityVideoCropBinding extends BaseBinding {
    public ActivityVideoCropBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityVideoCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityVideoCropBinding) bind(inflater, R.layout.activity_video_crop, parent, attach));
    }
}
