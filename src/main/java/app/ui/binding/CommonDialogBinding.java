/*
 * View binding for the dialog_common_v7 layout, a dialog of a title, a content text and cancel and
 * confirm texts. inflate builds the layout and bind finds the four texts by id in that order,
 * throwing a NullPointerException named after the first one missing. A returned binding therefore
 * has all four set. The dialog reads and wires them through the fields, with the LinearLayout from
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the dialog_common_v7 layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class CommonDialogBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Private. Instances come only from bind, once all four texts are found.
   */
  private CommonDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView content, @NonNull TextView cancel, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root itself. A given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_common_v7, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The view is attached before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      // The lookup covers the root's subtree beneath it but not the root, and casts the result to
      // TextView.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // cancel and confirm are plain TextViews, so any click handling is set on them as text
      // views.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // All four texts were found. The cast requires the dialog's root to be a LinearLayout.
      return new CommonDialogBinding((LinearLayout) rootView, title, content, cancel, confirm);
    }
    // id is the last one assigned. For example, if title, content and cancel were found but
    // confirm was not, the message names confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
