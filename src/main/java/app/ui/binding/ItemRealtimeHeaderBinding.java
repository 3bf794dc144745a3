/*
 * Binds the item_realtime_header layout. It takes a view tree, either freshly inflated or already
 * existing, and finds four required children by id: source, target, view0 and view1. It keeps them
 * as final fields next to the ConstraintLayout root. inflate always creates the tree detached,
 * attaches it only on request and then hands the root to bind, so both entry points end in the
 * same lookup and the same failure when a child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class ItemRealtimeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  private ItemRealtimeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sourceText, @NonNull TextView targetText, @NonNull View firstView,
      @NonNull View secondView) {
    this.rootView = rootView;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRealtimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs; a non-null parent still supplies layout parameters. A true attachToParent
    // therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_realtime_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRealtimeHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.source;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.view0;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.view1;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      return new ItemRealtimeHeaderBinding((ConstraintLayout) rootView, sourceText, targetText,
          firstView, secondView);
    }
    // Reached only through a break, so id holds the child that was not found. For example, if
    // source exists but target does not, the message carries the resource name of R.id.target, and
    // view0 and view1 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
