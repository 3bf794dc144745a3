/*
 * Binds the five required children of the item_pay5 layout (badge, card, name, price and price2)
 * to typed fields under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind resolves the ids in a fixed order and either builds the binding or throws, naming the first
 * id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * The private constructor means that instances come only from bind, directly or through inflate.
 */
public final class ItemPay5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final View card;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final TextView price2;

  private ItemPay5Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView badge,
      @NonNull View card, @NonNull AppCompatTextView name, @NonNull AppCompatTextView price,
      @NonNull TextView price2) {
    this.rootView = rootView;
    this.badge = badge;
    this.card = card;
    this.name = name;
    this.price = price;
    this.price2 = price2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that the returned binding wraps the layout's own root,
   * then calls addView when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static ItemPay5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPay5Binding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that, after a break, it names the lookup that returned
    // null.
    int id;
    missingId: {
      id = R.id.badge;
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, never rootView itself, and gives
      // null when rootView is not a ViewGroup.
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type fails here with
      // ClassCastException.
      return new ItemPay5Binding((ConstraintLayout) rootView, badge, card, name, price, price2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, for example one ending in
    // id/card if only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
