/*
 * Holds typed references to the root ConstraintLayout of the pop_menu_text2 layout and its five
 * required TextView children. The inflate overloads inflate that layout and pass the result to
 * bind, and bind can also be called directly on a root inflated elsewhere. Either way the children
 * are checked in the order copy_dst, copy_src, delete, favorite, history, and the first one absent
 * stops binding with an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class HistoryPopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copyDst;

  @NonNull
  public final TextView copySrc;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final TextView history;

  private HistoryPopMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyDst,
      @NonNull TextView copySrc, @NonNull TextView delete, @NonNull TextView favorite,
      @NonNull TextView history) {
    this.rootView = rootView;
    this.copyDst = copyDst;
    this.copySrc = copySrc;
    this.delete = delete;
    this.favorite = favorite;
    this.history = history;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent and the caller must place it in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_menu_text2, parent, false);
    // The attach step is done here and not by the inflater, so a null parent with attachToParent
    // set fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryPopMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.copy_dst;
      TextView copyDst = ViewBindings.findChildViewById(rootView, id);
      if (copyDst == null) {
        break missingId;
      }

      id = R.id.copy_src;
      TextView copySrc = ViewBindings.findChildViewById(rootView, id);
      if (copySrc == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      return new HistoryPopMenuBinding((ConstraintLayout) rootView, copyDst, copySrc, delete,
          favorite, history);
    }
    // This line is reached only through a break, so id holds the first missing child's id. If
    // copy_dst was found but copy_src is absent, the message names copy_src.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
