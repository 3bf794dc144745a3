/*
 * Binds the activity_doc_translate_result layout, exposing its 9 required descendant views as
 * non-null typed fields and its ConstraintLayout root through getRoot. The inflate overloads
 * inflate and then delegate to bind. bind checks each ID in a fixed order and throws, naming the
 * first missing one, so no binding exists for an incomplete tree.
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

public final class DocTranslateResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final ImageView history;

  @NonNull
  public final TextView originalTitle;

  /**
   * A FragmentContainerView is a FrameLayout meant to host a fragment; this binding holds only the
   * container view, not any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView resultContent;

  @NonNull
  public final MaterialButton save;

  /**
   * Here top_bar is a plain ConstraintLayout, unlike the TitleBar bound under the same ID name in
   * DocRecordBinding.
   */
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView translateTitle;

  /**
   * Private; bind calls it once all nine lookups have succeeded.
   */
  private DocTranslateResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton download,
      @NonNull ImageView history, @NonNull TextView originalTitle,
      @NonNull FragmentContainerView resultContent, @NonNull MaterialButton save,
      @NonNull ConstraintLayout topBar, @NonNull TextView translateTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.download = download;
    this.history = history;
    this.originalTitle = originalTitle;
    this.resultContent = resultContent;
    this.save = save;
    this.topBar = topBar;
    this.translateTitle = translateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocTranslateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root itself; with true the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_doc_translate_result, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocTranslateResultBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so on break it names exactly the view that was not
    // found.
    missingId: {
      // Example: if back is present and bottom_layout is missing, the break comes with id equal to
      // R.id.bottom_layout, and the later lookups never run.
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

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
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

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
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

      // The cast to ConstraintLayout happens only after every lookup passes, so a
      // non-ConstraintLayout root fails here with ClassCastException.
      return new DocTranslateResultBinding((ConstraintLayout) rootView, back, bottomLayout,
          download, history, originalTitle, resultContent, save, topBar, translateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
