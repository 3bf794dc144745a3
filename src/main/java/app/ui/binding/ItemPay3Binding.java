/*
 * Binds the item_pay3 layout with the same five field names as the item_pay2 binding. Here badge,
 * name, price and price2 are all AppCompatTextView, and card is a plain View. inflate builds the
 * root and hands it to bind, which checks badge, card, name, price and price2 in that order.
 * Success yields a binding of all five plus the root; failure throws NullPointerException naming
 * the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class ItemPay3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView badge;

    /**
     * card is looked up as a plain View, so any widget with that ID is accepted.
     */
    @NonNull
    public final View card;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView price;

    @NonNull
    public final AppCompatTextView price2;

    private ItemPay3Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView badge,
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
    public static ItemPay3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag uses parent only for layout params, so the call returns the row root.
        // Adding happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_pay3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPay3Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.badge;
            // Every text child here is assigned to AppCompatTextView, so a plain TextView with
            // this ID would throw ClassCastException at the assignment.
            AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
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
            AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.price2;
            AppCompatTextView price2 = ViewBindings.findChildViewById(rootView, id);
            if (price2 == null) {
                break missingId;
            }

            // Reached only once all five lookups returned non-null, so no field of the returned
            // binding is null.
            return new ItemPay3Binding((ConstraintLayout) rootView, badge, card, name, price,
                    price2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
