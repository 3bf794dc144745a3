/*
 * Binds the item_phrase_v7 layout, giving typed access to a source and a target text view and a
 * Lottie animation view. inflate produces the tree detached and passes it to bind. bind checks the
 * three ids with a labelled block, and only a complete set of views reaches the constructor.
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

public final class ItemPhraseV7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView target;

  @NonNull
  public final LottieAnimationView toSpeak;

  private ItemPhraseV7Binding(@NonNull ConstraintLayout rootView, @NonNull TextView source,
      @NonNull TextView target, @NonNull LottieAnimationView toSpeak) {
    this.rootView = rootView;
    this.source = source;
    this.target = target;
    this.toSpeak = toSpeak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhraseV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflation and needs a non-null parent. Otherwise the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_phrase_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhraseV7Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in the order source, target, to_speak. id is updated before each one, so a
      // break leaves it on the failed view.
      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.to_speak;
      LottieAnimationView toSpeak = ViewBindings.findChildViewById(rootView, id);
      if (toSpeak == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws.
      return new ItemPhraseV7Binding((ConstraintLayout) rootView, source, target, toSpeak);
    }
    // Example: if source and target are found but to_speak is not, the message names to_speak.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
