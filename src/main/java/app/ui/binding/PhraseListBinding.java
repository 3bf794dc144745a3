/*
 * Binds the views of the activity_phrase_list layout to typed, final fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up eight ids in a fixed order
 * and builds the binding only if each one is found; otherwise it throws, naming the first id that
 * was missing. getRoot returns the same view that was given to bind, which must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.ui.view.LangBar;
import com.cysalio.translate.master.view.EmptyView;
import com.cysalio.translate.master.view.TitleBar;
import com.tools.app.R;

public final class PhraseListBinding implements ViewBinding {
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

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  private PhraseListBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton button,
      @NonNull ImageView clearButton, @NonNull EmptyView emptyView, @NonNull EditText inputText,
      @NonNull LangBar langBar, @NonNull ImageView moreButton, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.clearButton = clearButton;
    this.emptyView = emptyView;
    this.inputText = inputText;
    this.langBar = langBar;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PhraseListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout params are not applied and nothing is attached, so
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhraseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added with addView, so inflate returns the layout
    // root rather than the parent, while a non-null parent still supplies layout params. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_phrase_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhraseListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn;
      // The lookup casts to the declared type, so a view with this id but another class throws
      // ClassCastException instead of reaching the missing-view error.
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

      id = R.id.more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new PhraseListBinding((ConstraintLayout) rootView, button, clearButton, emptyView,
          inputText, langBar, moreButton, recyclerView, titleBar);
    }
    // Example: if btn is found but clear is not, id still holds R.id.clear here, so the message
    // ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
