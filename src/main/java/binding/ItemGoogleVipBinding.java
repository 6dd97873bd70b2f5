/*
 * Keeps the one TextView of item_google_vip, looked up once when the binding is constructed.
 * inflate builds the binding via BaseBinding.bind with the given parent and attach flag, and the
 * text itself is left for callers to set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_google_vip.
 */
public class ItemGoogleVipBinding extends BaseBinding {
    public final TextView tvTitle;

    public ItemGoogleVipBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tvTitle);
    }

    public static ItemGoogleVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemGoogleVipBinding) bind(inflater, R.layout.item_google_vip, parent, attach));
    }
}
