/*
 * Wraps the item_pay_v7 layout in the same way as the item_pay wrapper, with five child views.
 * This layout has no name line, and price2 here is an AppCompatTextView rather than a plain
 * TextView. inflate creates the tree unattached and then passes it to bind, which checks every id
 * before constructing. As a result, no instance can exist with a missing child.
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

public final class ItemPayV7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final View card;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView price2;

  private ItemPayV7Binding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull View card, @NonNull AppCompatTextView name, @NonNull AppCompatTextView price,
      @NonNull AppCompatTextView price2) {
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

  @NonNull
  public static ItemPayV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching; the parent only sizes its layout params. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_pay_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayV7Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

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
      // The ids are checked in the order badge, card, name, price, price2. Example: with price
      // absent, the break leaves id at R.id.price.
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price2;
      AppCompatTextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      // If the layout root is any type other than ConstraintLayout, this cast throws.
      return new ItemPayV7Binding((ConstraintLayout) rootView, badge, card, name, price, price2);
    }
    // getResourceName turns the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
