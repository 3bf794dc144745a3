/*
 * Binds the item_record_text2 layout. Its ConstraintLayout root holds fourteen required children:
 * a CardView, text and icon views, a plain divider View and a LottieAnimationView. inflate creates
 * the tree without attaching it, adds it to the parent on request and passes it to bind, and bind
 * can also be called directly on an existing tree. bind checks the children one at a time in the
 * same order as the fields and builds the binding only once every one is present, so a returned
 * instance never holds a null field. Callers reach the children through the public fields and the
 * root through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

public final class ItemRecordText2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView checkIcon;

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
  public final TextView timeText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView toLangText;

  /**
   * Found under to_speak. Because bind assigns the lookup result to this type, a different view
   * class under that id throws ClassCastException in bind rather than reaching the null check.
   */
  @NonNull
  public final LottieAnimationView toSpeakAnimation;

  private ItemRecordText2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView checkIcon, @NonNull TextView copyDstText, @NonNull TextView copySrcText,
      @NonNull TextView deleteText, @NonNull View dividerView, @NonNull ImageView exchangeIcon,
      @NonNull TextView favoriteText, @NonNull TextView fromText, @NonNull TextView fromLangText,
      @NonNull TextView timeText, @NonNull TextView toText, @NonNull TextView toLangText,
      @NonNull LottieAnimationView toSpeakAnimation) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkIcon = checkIcon;
    this.copyDstText = copyDstText;
    this.copySrcText = copySrcText;
    this.deleteText = deleteText;
    this.dividerView = dividerView;
    this.exchangeIcon = exchangeIcon;
    this.favoriteText = favoriteText;
    this.fromText = fromText;
    this.fromLangText = fromLangText;
    this.timeText = timeText;
    this.toText = toText;
    this.toLangText = toLangText;
    this.toSpeakAnimation = toSpeakAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself. Attaching is done
    // separately by addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_record_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordText2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // A missing child is reported only after every earlier lookup succeeds. If all views through
    // time are found but to is absent, eleven lookups succeed and the twelfth breaks. The message
    // then names to, while to_lang and to_speak are never searched.
    missingId: {
      id = R.id.card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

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

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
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
      LottieAnimationView toSpeakAnimation = ViewBindings.findChildViewById(rootView, id);
      if (toSpeakAnimation == null) {
        break missingId;
      }

      // Constructed only after all fourteen checks pass; the cast requires the root of
      // item_record_text2 to be a ConstraintLayout.
      return new ItemRecordText2Binding((ConstraintLayout) rootView, cardView, checkIcon,
          copyDstText, copySrcText, deleteText, dividerView, exchangeIcon, favoriteText, fromText,
          fromLangText, timeText, toText, toLangText, toSpeakAnimation);
    }
    // getResourceName turns the numeric id into its resource name, so the error shows the id's
    // name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
