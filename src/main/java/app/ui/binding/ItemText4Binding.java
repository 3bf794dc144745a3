/*
 * Binds the item_text4 layout: a ConstraintLayout root with TextViews under from and to and an
 * ImageView under to_speak. inflate creates the tree unattached, adds it to the parent when asked
 * and passes the root to bind, which returns a binding only when all three children exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class ItemText4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final ImageView toSpeakIcon;

  private ItemText4Binding(@NonNull ConstraintLayout rootView, @NonNull TextView fromText,
      @NonNull TextView toText, @NonNull ImageView toSpeakIcon) {
    this.rootView = rootView;
    this.fromText = fromText;
    this.toText = toText;
    this.toSpeakIcon = toSpeakIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemText4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_text4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemText4Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // If from exists and to is missing, the second check breaks with id equal to R.id.to, so the
    // exception names to and to_speak is never looked up.
    missingId: {
      id = R.id.from;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.to;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      id = R.id.to_speak;
      ImageView toSpeakIcon = ViewBindings.findChildViewById(rootView, id);
      if (toSpeakIcon == null) {
        break missingId;
      }

      // The cast expects the root of item_text4 to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemText4Binding((ConstraintLayout) rootView, fromText, toText, toSpeakIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
