/*
 * Holds typed references to the five required children of the dialog_favorite_folder_change
 * layout: three text views named cancel, create and ok, a title and a RecyclerView. inflate builds
 * the tree and passes its root to bind. bind resolves each child in a fixed order and constructs
 * the immutable holder through the private constructor. A layout lacking any of the five ends in a
 * NullPointerException naming the first one checked that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class FavoriteFolderChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView create;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FavoriteFolderChangeBinding(@NonNull ConstraintLayout root, @NonNull TextView cancel,
      @NonNull TextView create, @NonNull TextView ok, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.root = root;
    this.cancel = cancel;
    this.create = create;
    this.ok = ok;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FavoriteFolderChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteFolderChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. The parent, if given, only
    // supplies layout params, and attachment is done just below.
    View root = inflater.inflate(R.layout.dialog_favorite_folder_change, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteFolderChangeBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // Any break leaves id at the failed lookup's value and skips the return, falling through to
    // the throw.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The lookup casts on assignment, so a non-RecyclerView under recycler_view throws
      // ClassCastException here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException,
      // even after all five children were found.
      return new FavoriteFolderChangeBinding((ConstraintLayout) rootView, cancel, create, ok,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
