/*
 * Binds the children of the layout_top_bar_translate layout after that layout has been inflated
 * straight into a parent supplied by the caller. The inflater adds the layout's views to the
 * parent and bind is then called on the parent itself, so the parent becomes the binding's root.
 * bind searches it for two ImageViews, two TextViews and a ConstraintLayout Group, and any missing
 * child stops binding with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class TranslateTopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView exchangeIcon;

  @NonNull
  public final TextView langFromText;

  @NonNull
  public final TextView langToText;

  @NonNull
  public final Group translateGroup;

  private TranslateTopBarBinding(@NonNull View rootView, @NonNull ImageView backIcon,
      @NonNull ImageView exchangeIcon, @NonNull TextView langFromText,
      @NonNull TextView langToText, @NonNull Group translateGroup) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.exchangeIcon = exchangeIcon;
    this.langFromText = langFromText;
    this.langToText = langToText;
    this.translateGroup = translateGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so it is checked here. Without a parent
    // the inflated views would have nowhere to go and bind would have no root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so afterward the required children
    // are reached by searching the parent.
    inflater.inflate(R.layout.layout_top_bar_translate, parent);
    return bind(parent);
  }

  @NonNull
  public static TranslateTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.exchange;
      ImageView exchangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (exchangeIcon == null) {
        break missingId;
      }

      id = R.id.lang_from;
      TextView langFromText = ViewBindings.findChildViewById(rootView, id);
      if (langFromText == null) {
        break missingId;
      }

      id = R.id.lang_to;
      TextView langToText = ViewBindings.findChildViewById(rootView, id);
      if (langToText == null) {
        break missingId;
      }

      id = R.id.translate_group;
      Group translateGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateGroup == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so when bound through inflate it is the
      // parent, whatever its type.
      return new TranslateTopBarBinding(rootView, backIcon, exchangeIcon, langFromText, langToText,
          translateGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
