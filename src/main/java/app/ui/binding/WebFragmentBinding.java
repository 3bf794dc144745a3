/*
 * Inflates or binds the web_fragment layout and exposes its FrameLayout container and ProgressBar
 * through final fields. inflate passes the new root to bind. bind checks container first and
 * web_progress second, and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class WebFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar webProgress;

  private WebFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.container = container;
    this.webProgress = webProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs and casts to
    // ConstraintLayout. The parent only lends layout params.
    View root = inflater.inflate(R.layout.web_fragment, parent, false);
    // The root is added by hand, only after inflation succeeds. attachToParent true with a null
    // parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though both
      // children were found.
      return new WebFragmentBinding((ConstraintLayout) rootView, container, webProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
