/*
 * Binds the five required children of the item_pay8 layout (badge, card, desc, name and price) to
 * typed fields under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * checks each id in turn and either constructs the binding or throws, naming the first id it could
 * not resolve.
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

public final class ItemPay8Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final View card;

  /**
   * A second text view, typed as plain TextView while badge, name and price are AppCompatTextView.
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView price;

  private ItemPay8Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView badge,
      @NonNull View card, @NonNull TextView desc, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView price) {
    this.rootView = rootView;
    this.badge = badge;
    this.card = card;
    this.desc = desc;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPay8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the binding wraps this layout's root rather than parent. The root
    // is added to parent afterwards only if attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_pay8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPay8Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id is still known on the error path.
    int id;
    missingId: {
      id = R.id.badge;
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // desc is checked between card and name, so when both desc and name are missing, desc is the
      // one reported.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      // A non-ConstraintLayout root throws ClassCastException at this cast after every lookup has
      // succeeded.
      return new ItemPay8Binding((ConstraintLayout) rootView, badge, card, desc, name, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the failed id into its full resource name for the message instead of returning a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
