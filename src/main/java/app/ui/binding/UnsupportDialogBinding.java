/*
 * Binds dialog_unsupport, a LinearLayout root with one required child, download. The inflate
 * overloads build the tree and pass the root to bind, which either finds download and builds the
 * binding or throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the dialog_unsupport layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class UnsupportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView download;

  private UnsupportDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView download) {
    this.rootView = rootView;
    this.download = download;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsupportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is left detached and the caller adds it to a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnsupportDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Here parent only shapes the root's layout params; it is dereferenced below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_unsupport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnsupportDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // With a single lookup, this line runs exactly when download exists; the cast to
      // LinearLayout is the only remaining way to fail.
      return new UnsupportDialogBinding((LinearLayout) rootView, download);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
