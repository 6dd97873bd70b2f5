/*
 * Typed access to the activity_gif_ad_webview layout; no child views are looked up.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_gif_ad_webview.
 */
public class ActivityGifAdWebviewBinding extends BaseBinding {
    public ActivityGifAdWebviewBinding(DataBindingComponent component, View root) {
        // Only hands component and root on to BaseBinding.
        super(component, root);
    }

    public static ActivityGifAdWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for this layout.
        return ((ActivityGifAdWebviewBinding) bind(inflater, R.layout.activity_gif_ad_webview, parent, attach));
    }
}
