/*
 * Binds the item_text2 layout, whose root is a CardView, to eleven required children. Eight are
 * TextViews, under copy_dst, copy_src, delete, favorite, from, from_lang, to and to_lang. The
 * other three are an ImageView under exchange, a plain View under divider and a
 * LottieAnimationView under to_speak. inflate produces the tree detached, attaches it when asked
 * and delegates to bind. bind checks each id in turn and constructs the binding only once all of
 * them are found; otherwise it throws a NullPointerException with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

public final class ItemText2Binding implements ViewBinding {
  /**
   * Holds the inflated root, which for this layout is the CardView itself, so getRoot returns it
   * with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView copyDstText;

  @NonNull
  public final TextView copySrcText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView exchangeIcon;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView fromLangText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView toLangText;

  @NonNull
  public final LottieAnimationView toSpeakAnimation;

  private ItemText2Binding(@NonNull CardView rootView, @NonNull TextView copyDstText,
      @NonNull TextView copySrcText, @NonNull TextView deleteText, @NonNull View dividerView,
      @NonNull ImageView exchangeIcon, @NonNull TextView favoriteText, @NonNull TextView fromText,
      @NonNull TextView fromLangText, @NonNull TextView toText, @NonNull TextView toLangText,
      @NonNull LottieAnimationView toSpeakAnimation) {
    this.rootView = rootView;
    this.copyDstText = copyDstText;
    this.copySrcText = copySrcText;
    this.deleteText = deleteText;
    this.dividerView = dividerView;
    this.exchangeIcon = exchangeIcon;
    this.favoriteText = favoriteText;
    this.fromText = fromText;
    this.fromLangText = fromLangText;
    this.toText = toText;
    this.toLangText = toLangText;
    this.toSpeakAnimation = toSpeakAnimation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the CardView root rather than the parent. A non-null parent still
    // supplies layout parameters, and attachToParent true needs that parent for addView.
    View root = inflater.inflate(R.layout.item_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemText2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // The order is copy_dst, copy_src, delete, divider, exchange, favorite, from, from_lang, to,
    // to_lang, to_speak. A tree lacking both delete and to reports only delete, because the third
    // check breaks before to is searched.
    missingId: {
      id = R.id.copy_dst;
      TextView copyDstText = ViewBindings.findChildViewById(rootView, id);
      if (copyDstText == null) {
        break missingId;
      }

      id = R.id.copy_src;
      TextView copySrcText = ViewBindings.findChildViewById(rootView, id);
      if (copySrcText == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.exchange;
      ImageView exchangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (exchangeIcon == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.from;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.from_lang;
      TextView fromLangText = ViewBindings.findChildViewById(rootView, id);
      if (fromLangText == null) {
        break missingId;
      }

      id = R.id.to;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      id = R.id.to_lang;
      TextView toLangText = ViewBindings.findChildViewById(rootView, id);
      if (toLangText == null) {
        break missingId;
      }

      id = R.id.to_speak;
      // The assignment to LottieAnimationView checks the found view's class, so a different view
      // type under to_speak throws ClassCastException instead of reaching the null check.
      LottieAnimationView toSpeakAnimation = ViewBindings.findChildViewById(rootView, id);
      if (toSpeakAnimation == null) {
        break missingId;
      }

      // The cast requires the root of item_text2 to be a CardView; it runs only after all eleven
      // children were found.
      return new ItemText2Binding((CardView) rootView, copyDstText, copySrcText, deleteText,
          dividerView, exchangeIcon, favoriteText, fromText, fromLangText, toText, toLangText,
          toSpeakAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
