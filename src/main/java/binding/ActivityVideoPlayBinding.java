/*
 * Binds activity_video_play without looking up any view: the constructor runs only BaseBinding's
 * setup, so callers reach the layout through getRoot(). inflate casts the result of
 * BaseBinding.bind to this class.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_video_play.
 */
public class ActivityVideoPlayBinding extends BaseBinding {
    public ActivityVideoPlayBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityVideoPlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityVideoPlayBinding) bind(inflater, R.layout.activity_video_play, parent, attach));
    }
}
