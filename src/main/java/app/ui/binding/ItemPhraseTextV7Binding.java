/*
 * Binds the item_phrase_text_v7 layout, exposing four text views, an image view and a Lottie
 * animation view. inflate builds the tree unattached and hands it to bind. bind checks six ids in
 * a fixed order and reaches the constructor only if none is missing. The field names follow the
 * ids except image, which is filled from the id imageView4.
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

import com.airbnb.lottie.LottieAnimationView;

public final class ItemPhraseTextV7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView to;

  @NonNull
  public final LottieAnimationView toSpeak;

  private ItemPhraseTextV7Binding(@NonNull ConstraintLayout rootView, @NonNull TextView from,
      @NonNull ImageView image, @NonNull TextView source, @NonNull TextView target,
      @NonNull TextView to, @NonNull LottieAnimationView toSpeak) {
    this.rootView = rootView;
    this.from = from;
    this.image = image;
    this.source = source;
    this.target = target;
    this.to = to;
    this.toSpeak = toSpeak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhraseTextV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the layout params here. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_phrase_text_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhraseTextV7Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      // The id here differs from the field name. If it is absent, the message names imageView4,
      // not image.
      id = R.id.imageView4;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      // The ids are checked in the order from, imageView4, source, target, to, to_speak. Example:
      // with target missing, id stays R.id.target, and to and to_speak are not looked up.
      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.to_speak;
      LottieAnimationView toSpeak = ViewBindings.findChildViewById(rootView, id);
      if (toSpeak == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPhraseTextV7Binding((ConstraintLayout) rootView, from, image, source, target,
          to, toSpeak);
    }
    // getResourceName converts the id left by the break into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
