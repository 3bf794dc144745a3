/*
 * Binds the activity_doc_translate_result_v7 layout, giving typed non-null access to its 7
 * required descendant views and to its ConstraintLayout root. bind is the single construction
 * path: inflate calls it right after inflating, and it throws on the first required ID it cannot
 * find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

public final class DocTranslateResultV7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final TextView originalTitle;

  /**
   * Hosts a fragment; the binding holds the container view only, not any fragment in it.
   */
  @NonNull
  public final FragmentContainerView resultContent;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView translateTitle;

  /**
   * Reached only from bind, so every argument is known to be non-null.
   */
  private DocTranslateResultV7Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton download,
      @NonNull TextView originalTitle, @NonNull FragmentContainerView resultContent,
      @NonNull ConstraintLayout topBar, @NonNull TextView translateTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.download = download;
    this.originalTitle = originalTitle;
    this.resultContent = resultContent;
    this.topBar = topBar;
    this.translateTitle = translateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocTranslateResultV7Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocTranslateResultV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the layout root; attaching is handled
    // separately below.
    View root = inflater.inflate(R.layout.activity_doc_translate_result_v7, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocTranslateResultV7Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id holding the ID whose lookup returned null.
    missingId: {
      // If, say, original_title and top_bar are both missing, the lookups stop at original_title,
      // so the message names it and top_bar is never checked.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.download;
      MaterialButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.original_title;
      TextView originalTitle = ViewBindings.findChildViewById(rootView, id);
      if (originalTitle == null) {
        break missingId;
      }

      id = R.id.result_content;
      FragmentContainerView resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.translate_title;
      TextView translateTitle = ViewBindings.findChildViewById(rootView, id);
      if (translateTitle == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout fails with ClassCastException
      // only after all seven lookups pass.
      return new DocTranslateResultV7Binding((ConstraintLayout) rootView, back, bottomLayout,
          download, originalTitle, resultContent, topBar, translateTitle);
    }
    // Converts the failing ID to its "package:id/name" form for the exception message, e.g.
    // "<package>:id/translate_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
