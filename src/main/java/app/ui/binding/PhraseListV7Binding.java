/*
 * Binds the views of the activity_phrase_list_v7 layout, ten lookups in all. It follows the same
 * pattern as PhraseListBinding but has list_close, list_more, list_title and view3 where that
 * class has a title bar and a more button. inflate passes the inflated root to bind. bind either
 * returns a binding whose fields are all non-null or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.a.view.LangBar;
import com.cysalio.translate.master.view.EmptyView;
import com.tools.app.R;

public final class PhraseListV7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EditText inputText;

  /**
   * LangBar here is imported from a different package than in PhraseListBinding, so this field's
   * type is distinct from that binding's langBar even though the simple names match.
   */
  @NonNull
  public final LangBar langBar;

  @NonNull
  public final ImageView listClose;

  @NonNull
  public final ImageView listMore;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * view3 is typed as plain View, so any view class that carries the view3 id satisfies the lookup
   * and can never cause a ClassCastException.
   */
  @NonNull
  public final View view3;

  /**
   * Each argument is a view that bind has already found under the root; the constructor only
   * stores them, so no field is null once bind returns.
   */
  private PhraseListV7Binding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton button,
      @NonNull ImageView clearButton, @NonNull EmptyView emptyView, @NonNull EditText inputText,
      @NonNull LangBar langBar, @NonNull ImageView listClose, @NonNull ImageView listMore,
      @NonNull TextView listTitle, @NonNull RecyclerView recyclerView, @NonNull View view3) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.clearButton = clearButton;
    this.emptyView = emptyView;
    this.inputText = inputText;
    this.langBar = langBar;
    this.listClose = listClose;
    this.listMore = listMore;
    this.listTitle = listTitle;
    this.recyclerView = recyclerView;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PhraseListV7Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload works like the three-argument form with no parent, so the root comes back
    // detached and the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhraseListV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phrase_list_v7, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The view is added here rather
      // than by inflate, so that bind receives the inflated root and not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhraseListV7Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.empty;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.input;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.list_close;
      ImageView listClose = ViewBindings.findChildViewById(rootView, id);
      if (listClose == null) {
        break missingId;
      }

      id = R.id.list_more;
      ImageView listMore = ViewBindings.findChildViewById(rootView, id);
      if (listMore == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // This line runs only after all ten lookups succeed. The root is cast, never looked up by
      // id, so the cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PhraseListV7Binding((ConstraintLayout) rootView, button, clearButton, emptyView,
          inputText, langBar, listClose, listMore, listTitle, recyclerView, view3);
    }
    // getResourceName turns the stored int back into a readable name; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
