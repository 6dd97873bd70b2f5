/*
 * Binds a RelativeLayout root and its tvBatchContent text view. If the child is missing, bind
 * fails with a NullPointerException that names its resource ID.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavel.maincomponent.widget.RobotoMediumTextView;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class LayoutDownloadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and stores it under both fields.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RobotoMediumTextView batchContent;

  public LayoutDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull RobotoMediumTextView batchContent) {
    this.rootView = rootView;
    this.layout = layout;
    this.batchContent = batchContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException before any lookup if the root is not a RelativeLayout.
    RelativeLayout layout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvBatchContent;
      RobotoMediumTextView batchContent = ViewBindings.findChildViewById(rootView, id);
      if (batchContent == null) {
        break missingId;
      }

      return new LayoutDownloadBinding((RelativeLayout) rootView, layout, batchContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
