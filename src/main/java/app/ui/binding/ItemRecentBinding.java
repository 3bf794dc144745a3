/*
 * Binds the item_recent layout to a LinearLayout root and its two required TextViews, found under
 * the ids source and target. inflate builds the tree unattached, attaches it on request and then
 * reuses bind, so every instance has passed the same child checks.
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

public final class ItemRecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetText;

  private ItemRecentBinding(@NonNull LinearLayout rootView, @NonNull TextView sourceText,
      @NonNull TextView targetText) {
    this.rootView = rootView;
    this.sourceText = sourceText;
    this.targetText = targetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that the returned view is the layout root, which bind casts to
    // LinearLayout. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.source;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      // The cast assumes the root of item_recent is a LinearLayout; any other root type throws
      // ClassCastException here, even though both children were found.
      return new ItemRecentBinding((LinearLayout) rootView, sourceText, targetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
