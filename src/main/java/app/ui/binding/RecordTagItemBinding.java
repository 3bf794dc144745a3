/*
 * Binds a single label view, date_tag, from layout_pic_trans_record_tag_item. inflate creates the
 * item under an optional parent, and bind resolves the one id, throwing with that id's resource
 * name if it is missing.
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

public final class RecordTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTag;

  private RecordTagItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTag) {
    this.rootView = rootView;
    this.dateTag = dateTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. A non-null parent lets the inflater
   * apply the item's layout attributes without adding the item to it.
   */
  @NonNull
  public static RecordTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pic_trans_record_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_tag;
      TextView dateTag = ViewBindings.findChildViewById(rootView, id);
      if (dateTag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass.
      return new RecordTagItemBinding((ConstraintLayout) rootView, dateTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
