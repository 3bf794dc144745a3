/*
 * Binds the item_pay2 layout and exposes a badge, a card view, a name and two price text views.
 * inflate produces the root and passes it to bind. bind resolves the five children in declaration
 * order and returns a binding holding all of them, or throws naming the first absent ID. The
 * binding keeps references to the live views, so text set through these fields appears directly in
 * the displayed row.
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

public final class ItemPay2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView badge;

    /**
     * card is typed as a plain View, so any view class with the card ID satisfies the lookup, and
     * only View methods are reachable through this field.
     */
    @NonNull
    public final View card;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView price;

    @NonNull
    public final TextView price2;

    private ItemPay2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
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

    @NonNull
    public static ItemPay2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached, so the call returns the row root with layout params taken
        // from parent. Attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_pay2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPay2Binding bind(@NonNull View rootView) {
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
            // name and price are bound as AppCompatTextView, while badge and price2 are plain
            // TextView. The matching views in item_pay2 must be at least those types, or the
            // assignments throw ClassCastException.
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

            return new ItemPay2Binding((ConstraintLayout) rootView, badge, card, name, price,
                    price2);
        }
        // id is the ID of the failed lookup. For example, if only price2 were absent, the four
        // earlier lookups pass and the message names price2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
