/*
 * Binds the dialog_text_show_v7 layout to four required children: a close TextView, a tip TextView
 * and two EditText fields, originText and transText. inflate builds the tree and passes its root
 * to bind. bind checks the children in the order close, origin_text, tip, trans_text and
 * constructs the immutable holder. Any absent child throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class TextShowDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView close;

  /**
   * Typed EditText, not TextView; bind's assignment cast fails if the layout puts a plain TextView
   * under origin_text.
   */
  @NonNull
  public final EditText originText;

  @NonNull
  public final TextView tip;

  @NonNull
  public final EditText transText;

  private TextShowDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView close,
      @NonNull EditText originText, @NonNull TextView tip, @NonNull EditText transText) {
    this.root = root;
    this.close = close;
    this.originText = originText;
    this.tip = tip;
    this.transText = transText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflater never attaches, so bind always receives the layout root, never the parent.
    View root = inflater.inflate(R.layout.dialog_text_show_v7, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextShowDialogBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // A break exits with id set to the failed lookup; completing the block means all four views
    // were found.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.origin_text;
      EditText originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.trans_text;
      EditText transText = ViewBindings.findChildViewById(rootView, id);
      if (transText == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new TextShowDialogBinding((ConstraintLayout) rootView, close, originText, tip,
          transText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
