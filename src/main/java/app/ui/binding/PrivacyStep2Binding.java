/*
 * Exposes the accept and reject labels of dialog_privacy_step2 under a FrameLayout root. inflate
 * creates the tree and defers to bind. bind requires both ids to be present and, if one is
 * missing, throws with the name of the first missing id before any binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * Holds the views of dialog_privacy_step2, the confirm step after the terms were declined.
 */
public final class PrivacyStep2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView reject;

  private PrivacyStep2Binding(@NonNull FrameLayout root, @NonNull TextView accept,
      @NonNull TextView reject) {
    this.root = root;
    this.accept = accept;
    this.reject = reject;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivacyStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; adding the root is a separate step
    // that dereferences parent.
    View root = inflater.inflate(R.layout.dialog_privacy_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyStep2Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the view it was looking for,
    // skipping the constructor and landing on the throw below; for example, a missing reject view
    // leaves id at R.id.reject.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails on this cast, after both lookups.
      return new PrivacyStep2Binding((FrameLayout) rootView, accept, reject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
