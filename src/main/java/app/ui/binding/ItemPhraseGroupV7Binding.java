/*
 * Binds the item_phrase_group_v7 layout with the same three child ids and view types as the
 * item_phrase_group wrapper: arrow, icon and name. inflate creates the tree detached and passes it
 * to bind. bind constructs only after every lookup succeeds, so each field is guaranteed non-null.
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

public final class ItemPhraseGroupV7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ItemPhraseGroupV7Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhraseGroupV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sizes the layout params. When attachToParent is true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_phrase_group_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhraseGroupV7Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The views are checked in the order arrow, icon, name. The first null result ends the block
      // with id left on that view.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemPhraseGroupV7Binding((ConstraintLayout) rootView, arrow, icon, name);
    }
    // Example: if all three lookups fail, only arrow is reported, because the block stops at the
    // first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
