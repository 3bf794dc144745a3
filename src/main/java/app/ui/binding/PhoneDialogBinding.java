/*
 * Binds the dialog_phone_v7 layout to seven required children: a close image, four text views, a
 * MaterialButton and an inner ConstraintLayout. Callers inflate through either overload or bind an
 * existing tree. bind looks the children up once in a fixed order and passes them to the private
 * constructor, after which every field is final. Two fields share the ConstraintLayout type: root,
 * reached through getRoot, and view, a child found by its own id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

public final class PhoneDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final MaterialButton ok;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Distinct from root: this is the child with id view, and the lookup in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout view;

  private PhoneDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView close,
      @NonNull TextView desc, @NonNull MaterialButton ok, @NonNull TextView phone,
      @NonNull TextView time, @NonNull TextView title, @NonNull ConstraintLayout view) {
    this.root = root;
    this.close = close;
    this.desc = desc;
    this.ok = ok;
    this.phone = phone;
    this.time = time;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here; the caller is responsible for placing getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, so the binding's root is the same
    // object whether or not a parent is given.
    View root = inflater.inflate(R.layout.dialog_phone_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneDialogBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // Each break out of this block carries the failed id to the exception below. Reaching the end
    // of the block means all seven views exist.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.ok;
      // The generic lookup casts on assignment, so an ok view that is not a MaterialButton throws
      // ClassCastException, not the missing-view message.
      MaterialButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      ConstraintLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new PhoneDialogBinding((ConstraintLayout) rootView, close, desc, ok, phone, time,
          title, view);
    }
    // Example: if desc and time are both absent, desc is reported, since it is checked second and
    // time fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
