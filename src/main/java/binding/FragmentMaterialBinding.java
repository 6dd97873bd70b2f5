/*
 * Keeps the single RecyclerView of fragment_material, found by id when the binding is created;
 * inflate creates the binding through BaseBinding.bind. The field is null if the layout lacks that
 * id, and no adapter or layout manager is set here.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of fragment_material.
 */
public class FragmentMaterialBinding extends BaseBinding {
    public final RecyclerView rvMaterial;

    public FragmentMaterialBinding(DataBindingComponent component, View root) {
        super(component, root);
        rvMaterial = root.findViewById(R.id.rvMaterial);
    }

    public static FragmentMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((FragmentMaterialBinding) bind(inflater, R.layout.fragment_material, parent, attach));
    }
}
