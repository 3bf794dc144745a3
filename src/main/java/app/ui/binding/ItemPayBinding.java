/*
 * Inflates the item_pay layout, or wraps a view tree that is already inflated, and exposes its
 * root and six child views as typed fields. inflate builds the tree detached and hands it to bind.
 * bind looks up each child by id in a fixed order and calls the private constructor only once
 * every lookup has succeeded. A built instance therefore never holds a null view, and because
 * every field is final it keeps the same views for its whole lifetime.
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

public final class ItemPayBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final View card;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final View nameLine;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final TextView price2;

  private ItemPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull View card, @NonNull AppCompatTextView name, @NonNull View nameLine,
      @NonNull AppCompatTextView price, @NonNull TextView price2) {
    this.rootView = rootView;
    this.badge = badge;
    this.card = card;
    this.name = name;
    this.nameLine = nameLine;
    this.price = price;
    this.price2 = price2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayBinding bind(@NonNull View rootView) {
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

      id = R.id.name_line;
      View nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPayBinding((ConstraintLayout) rootView, badge, card, name, nameLine, price,
          price2);
    }
    // Example: if badge and card are found but name is not, id still holds R.id.name. The message
    // then names that id, and the lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
