/*
 * Turns the item_text layout into a typed holder whose public final fields point at the from,
 * exchange, to and toSpeak child views. Both inflate overloads create the view tree and hand its
 * root to bind, and bind can also be used on a tree inflated elsewhere. bind looks up the four ids
 * in a fixed order and builds the object only when all of them are found, so a missing view
 * surfaces as an exception naming its id rather than as a null field later on. Instances keep no
 * state beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

/**
 * Binding for the item_text layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class ItemTextBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout only after all four children were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final TextView to;

  @NonNull
  public final LottieAnimationView toSpeak;

  private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView from, @NonNull ImageView exchange, @NonNull TextView to, @NonNull LottieAnimationView toSpeak) {
    this.rootView = rootView;
    this.from = from;
    this.exchange = exchange;
    this.to = to;
    this.toSpeak = toSpeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater build the root's layout params
    // from that parent. Attaching is done by the next step, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.exchange;
      ImageView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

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

      // Reached only when every lookup returned a view; a root of another class fails on this cast
      // with a ClassCastException.
      return new ItemTextBinding((LinearLayout) rootView, from, exchange, to, toSpeak);
    }
    // id still holds the value set just before the failed lookup, so if from is found but exchange
    // is not, this reads the name for R.id.exchange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
