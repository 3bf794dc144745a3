/*
 * Binds the R.layout.fragment_main5 tree, whose root must be a ConstraintLayout, to its two
 * required children: a FitSystemWindowFrameLayout under fragment_container and a LinearLayout
 * under tab_layout. Both inflate overloads lead into bind, which either returns a fully filled
 * binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.ui.view.FitSystemWindowFrameLayout;
import com.tools.app.R;

public final class TabHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FitSystemWindowFrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout tabLayout;

  private TabHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FitSystemWindowFrameLayout fragmentContainer, @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_main5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHostBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // fragment_container is checked before tab_layout, so when both are absent the message names
    // fragment_container.
    missingId: {
      id = R.id.fragment_container;
      FitSystemWindowFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type fails here
      // after both children were found.
      return new TabHostBinding((ConstraintLayout) rootView, fragmentContainer, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
