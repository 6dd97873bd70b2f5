/*
 * Typed access to the activity_google_vip layout: a back icon, a list and a subscribe button, each
 * found by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_google_vip.
 */
public class ActivityGoogleVipBinding extends BaseBinding {
    public final ImageView ivBack;
    public final RecyclerView rvVip;
    public final Button btnSubscribe;

    /**
     * The lookups run once, after BaseBinding has received root. A missing id leaves its field
     * null.
     */
    public ActivityGoogleVipBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        rvVip = root.findViewById(R.id.rvVip);
        btnSubscribe = root.findViewById(R.id.btnSubscribe);
    }

    public static ActivityGoogleVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_google_vip.
        return ((ActivityGoogleVipBinding) bind(inflater, R.layout.activity_google_vip, parent, attach));
    }
}
