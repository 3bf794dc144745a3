/*
 * Binds R.layout.activity_offline_v7 and exposes its five required descendants as typed final
 * fields: an EmptyView, an ImageView, two TextViews and a RecyclerView. The inflate overloads
 * build the tree and pass its root to bind. bind must find all five IDs before the private
 * constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.view.EmptyView;
import com.tools.app.R;

public final class OfflineV7Binding implements ViewBinding {
  /**
   * Root of the bound tree; the five public fields are descendants of it found by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView empty;

  @NonNull
  public final ImageView offlineClose;

  @NonNull
  public final TextView offlineTips;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private OfflineV7Binding(@NonNull ConstraintLayout rootView, @NonNull EmptyView empty,
      @NonNull ImageView offlineClose, @NonNull TextView offlineTips,
      @NonNull TextView offlineTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.offlineClose = offlineClose;
    this.offlineTips = offlineTips;
    this.offlineTitle = offlineTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineV7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent yields an unattached root; callers that need layout params from a
    // container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching follows in addView when requested, and
    // that requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_offline_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineV7Binding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // R.id values are shared across layouts, so this ID may also appear elsewhere, but the
      // lookup only searches under this rootView.
      id = R.id.empty;
      EmptyView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.offline_close;
      ImageView offlineClose = ViewBindings.findChildViewById(rootView, id);
      if (offlineClose == null) {
        break missingId;
      }

      id = R.id.offline_tips;
      TextView offlineTips = ViewBindings.findChildViewById(rootView, id);
      if (offlineTips == null) {
        break missingId;
      }

      id = R.id.offline_title;
      TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Returned only once all five lookups succeeded; the root cast fails with ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new OfflineV7Binding((ConstraintLayout) rootView, empty, offlineClose, offlineTips,
          offlineTitle, recyclerView);
    }
    // getResourceName converts the saved id into a name of the form package:id/entry so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
