/*
 * Wraps the activity_splash root, a FrameLayout with no child views bound, so bind does no id
 * lookups. The inflate overloads create the tree, optionally add it to a parent, and return the
 * result of bind on the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tools.app.R;

/**
 * Binds R.layout.activity_splash, which has no child views of its own.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SplashBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // This is bind's only check: a null root fails here with the argument name, and a root of
    // another class fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SplashBinding((FrameLayout) rootView);
  }
}
