/*
 * Holds typed references to the two required child views of the fragment_main6 layout, whose root
 * is a ConstraintLayout. inflate builds the view hierarchy and hands it to bind, or callers can
 * pass an already inflated view straight to bind. bind throws a NullPointerException naming the
 * first id it cannot find.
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

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FitSystemWindowFrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout tabLayout;

  private FragmentContainerBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params and the root
    // itself is returned; attaching happens separately below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the one that was not
    // found; e.g. with tab_layout absent, fragment_container has passed and the message ends in
    // the resource name of R.id.tab_layout.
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

      return new FragmentContainerBinding((ConstraintLayout) rootView, fragmentContainer,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
