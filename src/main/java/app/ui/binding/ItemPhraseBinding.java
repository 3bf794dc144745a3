/*
 * Binds the item_phrase layout, giving typed access to a source and a target text view and a
 * Lottie animation view. inflate produces the tree unattached and delegates to bind. bind uses
 * nested lookups instead of a labelled block and constructs only when all three views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ItemPhraseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView source, target;
    @NonNull
    public final LottieAnimationView toSpeak;

    private ItemPhraseBinding(@NonNull ConstraintLayout root, @NonNull TextView source, @NonNull TextView target, @NonNull LottieAnimationView toSpeak) {
        this.root = root;
        this.source = source;
        this.target = target;
        this.toSpeak = toSpeak;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPhraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params here. When attachToParent is true, parent
        // must not be null, since the view is then added to it.
        View view = inflater.inflate(R.layout.item_phrase, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPhraseBinding bind(@NonNull View view) {
        // Each nesting level throws for its own id, so the exception names the first missing view
        // in the order source, target, to_speak. Example: if target is absent, the message names
        // target and to_speak is never looked up.
        final int source = R.id.source;
        TextView sourceView = ViewBindings.findChildViewById(view, source);
        if (sourceView != null) {
            final int target = R.id.target;
            TextView targetView = ViewBindings.findChildViewById(view, target);
            if (targetView != null) {
                final int toSpeak = R.id.to_speak;
                LottieAnimationView toSpeakView = ViewBindings.findChildViewById(view, toSpeak);
                if (toSpeakView != null) {
                    // The root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    return new ItemPhraseBinding((ConstraintLayout) view, sourceView, targetView, toSpeakView);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(toSpeak)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(target)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(source)));
    }
}
