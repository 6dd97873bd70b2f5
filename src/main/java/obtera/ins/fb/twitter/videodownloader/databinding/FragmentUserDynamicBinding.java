/*
 * Holds typed references to the fragment_user_dynamic layout: a RelativeLayout root and two
 * included sub-layouts, each wrapped in its own binding. inflate builds the view tree, looks up
 * each include by ID in order, and hands it to that binding's bind, which checks the include's own
 * children. A missing view ends in a NullPointerException naming its resource ID.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class FragmentUserDynamicBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LayoutDownloadBinding layoutDownload;

  @NonNull
  public final LayoutRecyclerViewBinding layoutRecyclerView;

  public FragmentUserDynamicBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutDownloadBinding layoutDownload,
      @NonNull LayoutRecyclerViewBinding layoutRecyclerView) {
    this.rootView = rootView;
    this.layoutDownload = layoutDownload;
    this.layoutRecyclerView = layoutRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters; the caller must add
    // getRoot() to a hierarchy itself.
    View rootView = inflater.inflate(R.layout.fragment_user_dynamic, parent, false);
    int id;
    // Breaking out of this block carries id, the last ID looked up, to the error below; if
    // layoutDownload is found but layoutRecyclerView is not, the message names layoutRecyclerView.
    missingId: {
      id = R.id.layoutDownload;
      View layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload != null) {
        // bind throws its own exception if the include lacks tvBatchContent, before
        // layoutRecyclerView is ever looked up.
        LayoutDownloadBinding binding_layoutDownload = LayoutDownloadBinding.bind(layoutDownload);
        id = R.id.layoutRecyclerView;
        View layoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (layoutRecyclerView != null) {
          LayoutRecyclerViewBinding binding_layoutRecyclerView = LayoutRecyclerViewBinding.bind(layoutRecyclerView);
          return new FragmentUserDynamicBinding((RelativeLayout) rootView, binding_layoutDownload,
              binding_layoutRecyclerView);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
