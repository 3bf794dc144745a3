/*
 * View binding for the dialog_choose_lang layout. inflate creates the dialog's tree and bind pulls
 * out its eleven required children in a fixed order. These are the header, the from/exchange/to
 * language bar, the search field, the list, the select text and the side index. A missing id ends
 * bind with a NullPointerException that names it, so a returned binding has every field set. The
 * dialog code then works on these fields and the LinearLayout from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalio.translate.master.ui.view.SideIndexBar;
import com.tools.app.R;

/**
 * Binding for the dialog_choose_lang layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class ChooseLangDialogBinding implements ViewBinding {
  /**
   * Reached through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  /**
   * Kept as a plain View, so callers get no narrower type for the bar that holds fromLang,
   * exchange and toLang.
   */
  @NonNull
  public final View langBar;

  @NonNull
  public final TextView fromLang;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final TextView toLang;

  /**
   * Typed EditText, so a non-EditText view under search_input fails the cast in bind instead of
   * binding.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView select;

  /**
   * SideIndexBar is a custom view, and bind casts the found view to it.
   */
  @NonNull
  public final SideIndexBar side;

  /**
   * Private, called only by bind once all eleven views are in hand.
   */
  private ChooseLangDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView title, @NonNull View langBar, @NonNull TextView fromLang, @NonNull ImageView exchange, @NonNull TextView toLang, @NonNull EditText searchInput, @NonNull RecyclerView recyclerView, @NonNull TextView select, @NonNull SideIndexBar side) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.langBar = langBar;
    this.fromLang = fromLang;
    this.exchange = exchange;
    this.toLang = toLang;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
    this.select = select;
    this.side = side;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLangDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLangDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root. The parent is consulted only for layout
    // params.
    View root = inflater.inflate(R.layout.dialog_choose_lang, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLangDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      // Only the root's subtree below it is searched, so an id set on the root itself would not be
      // found.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      // No narrowing cast here, so any view type under lang_bar is accepted.
      View langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.from_lang;
      TextView fromLang = ViewBindings.findChildViewById(rootView, id);
      if (fromLang == null) {
        break missingId;
      }

      id = R.id.exchange;
      ImageView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.to_lang;
      TextView toLang = ViewBindings.findChildViewById(rootView, id);
      if (toLang == null) {
        break missingId;
      }

      id = R.id.search_input;
      // The generic lookup casts to EditText, so a wrong view type here throws ClassCastException
      // rather than reporting a missing view.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.side;
      // The last lookup. Once it passes, all eleven views exist and the binding is built.
      SideIndexBar side = ViewBindings.findChildViewById(rootView, id);
      if (side == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ChooseLangDialogBinding((LinearLayout) rootView, close, title, langBar, fromLang, exchange, toLang, searchInput, recyclerView, select, side);
    }
    // id is whichever lookup failed. For example, with search_input absent after six successes,
    // the message names search_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
