/*
 * Binds the item_lang layout: a lang text and a line view, resolved in bind and stored alongside
 * the LinearLayout root. inflate produces the tree and passes it to bind, and bind alone serves
 * trees made elsewhere. A layout missing either id fails at binding time rather than at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the item_lang layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class ItemLangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lang;

  /**
   * Held as a plain View, so bind accepts any view type under the line id.
   */
  @NonNull
  public final View line;

  private ItemLangBinding(@NonNull LinearLayout rootView, @NonNull TextView lang, @NonNull View line) {
    this.rootView = rootView;
    this.lang = lang;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent informs the root's layout params. Attachment is done by hand and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.item_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLangBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.lang;
      TextView lang = ViewBindings.findChildViewById(rootView, id);
      if (lang == null) {
        break missingId;
      }

      // lang is checked first, so when both views are absent the error names lang, not line.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ItemLangBinding((LinearLayout) rootView, lang, line);
    }
    // getResourceName gives the full name of the failed id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
