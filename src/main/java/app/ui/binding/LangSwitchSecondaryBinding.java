/*
 * Exposes the same five views under the same ids as LangSwitchBinding: exchange, from_arrow,
 * from_lang, to_arrow and to_lang. It has only bind, so the caller supplies an existing view. The
 * root is stored as a plain View with no cast, and bind constructs an instance only when all five
 * ids resolve. Nothing ties an instance to one particular layout; bind accepts any root whose
 * descendants carry those ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class LangSwitchSecondaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final ImageView fromArrow;

  @NonNull
  public final TextView fromLang;

  @NonNull
  public final ImageView toArrow;

  @NonNull
  public final TextView toLang;

  private LangSwitchSecondaryBinding(@NonNull View rootView, @NonNull ImageView exchange,
      @NonNull ImageView fromArrow, @NonNull TextView fromLang, @NonNull ImageView toArrow,
      @NonNull TextView toLang) {
    this.rootView = rootView;
    this.exchange = exchange;
    this.fromArrow = fromArrow;
    this.fromLang = fromLang;
    this.toArrow = toArrow;
    this.toLang = toLang;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches beneath the root, so the root's own id is never matched. The first null
   * stops the walk and leaves id at the failing resource for the message built after the block.
   */
  @NonNull
  public static LangSwitchSecondaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exchange;
      ImageView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.from_arrow;
      ImageView fromArrow = ViewBindings.findChildViewById(rootView, id);
      if (fromArrow == null) {
        break missingId;
      }

      id = R.id.from_lang;
      TextView fromLang = ViewBindings.findChildViewById(rootView, id);
      if (fromLang == null) {
        break missingId;
      }

      id = R.id.to_arrow;
      ImageView toArrow = ViewBindings.findChildViewById(rootView, id);
      if (toArrow == null) {
        break missingId;
      }

      id = R.id.to_lang;
      TextView toLang = ViewBindings.findChildViewById(rootView, id);
      if (toLang == null) {
        break missingId;
      }

      return new LangSwitchSecondaryBinding(rootView, exchange, fromArrow, fromLang, toArrow,
          toLang);
    }
    // Only the first missing id is reported, so restoring it may reveal another missing id on the
    // next call to bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
