/*
 * Gives typed access to a language-switch row made of an exchange icon plus a from side and a to
 * side, each with a language label and an arrow. There is no inflate method, so callers pass bind
 * a view that already contains these ids, and bind throws, naming the first id it cannot find. The
 * root is kept as a plain View, so unlike the bindings that cast their root, any view type is
 * accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class LangSwitchBinding implements ViewBinding {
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

  private LangSwitchBinding(@NonNull View rootView, @NonNull ImageView exchange,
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
   * Looks up exchange, from_arrow, from_lang, to_arrow and to_lang in that order among the root's
   * descendants. The id variable holds the last one tried, which is the one reported when a lookup
   * returns null.
   */
  @NonNull
  public static LangSwitchBinding bind(@NonNull View rootView) {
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

      // No cast is applied, so getRoot later returns exactly the view that was passed in here.
      return new LangSwitchBinding(rootView, exchange, fromArrow, fromLang, toArrow, toLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
