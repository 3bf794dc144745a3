/*
 * Gives typed access to the root and four child views of the activity_pic_translate_result layout.
 * Both inflate overloads end in bind, and bind can also take a view inflated elsewhere. bind
 * resolves every child or throws, so a returned instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.ui.view.TranslateTitleBar;
import com.tools.app.R;

public final class PicTranslateResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView history;

  @NonNull
  public final ConstraintLayout resultContent;

  @NonNull
  public final TranslateTitleBar topBar;

  private PicTranslateResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView history,
      @NonNull ConstraintLayout resultContent, @NonNull TranslateTitleBar topBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.history = history;
    this.resultContent = resultContent;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicTranslateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing false makes inflate return the new view
    // rather than the parent, and attaching happens below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pic_translate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTranslateResultBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a null result breaks out of this block with id still
    // naming the absent view. For example, if history is absent, bottom_layout passes, id becomes
    // R.id.history, and the message ends with its name in package:id/history form.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.result_content;
      ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type makes the cast
      // throw ClassCastException.
      return new PicTranslateResultBinding((ConstraintLayout) rootView, bottomLayout, history,
          resultContent, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
