/*
 * Binds a ConstraintLayout root that holds a RecyclerView and a SwipeRefreshLayout. bind looks up
 * both by ID and returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class LayoutRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public LayoutRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerViewBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so when both children are missing the message names
    // recyclerView, the first checked.
    int id;
    // Each failed lookup breaks here with id still set to that child's ID, so the error below
    // names exactly the view that was absent.
    missingId: {
      id = R.id.rvRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type shows up as
      // a ClassCastException only when both children are present.
      return new LayoutRecyclerViewBinding((ConstraintLayout) rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
