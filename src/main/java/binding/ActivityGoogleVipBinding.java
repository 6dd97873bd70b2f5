package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_google_vip.
 */
public class ActivityGoogleVipBinding extends BaseBinding {
    public ActivityGoogleVipBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityGoogleVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityGoogleVipBinding) bind(inflater, R.layout.activity_google_vip, parent, attach));
    }
}
