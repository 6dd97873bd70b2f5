/*
 * Typed access to the activity_ae_editor layout: the back icon, the preview container, the parts
 * list, and the music and export buttons, each looked up once by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_ae_editor.
 */
public class ActivityAeEditorBinding extends BaseBinding {
    public final ImageView ivBack;
    public final FrameLayout flPreview;
    public final RecyclerView rvParts;
    public final Button btnMusic;
    public final Button btnExport;

    /**
     * Each field is read from root once, when the binding is built. findViewById gives null for an
     * id the layout lacks.
     */
    public ActivityAeEditorBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        flPreview = root.findViewById(R.id.flPreview);
        rvParts = root.findViewById(R.id.rvParts);
        btnMusic = root.findViewById(R.id.btnMusic);
        btnExport = root.findViewById(R.id.btnExport);
    }

    public static ActivityAeEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_ae_editor.
        return ((ActivityAeEditorBinding) bind(inflater, R.layout.activity_ae_editor, parent, attach));
    }
}
