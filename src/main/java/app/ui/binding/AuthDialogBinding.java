/*
 * View binding for the dialog_auth layout. inflate builds the view tree and gives its root to
 * bind, which looks up the dialog's images, texts, button and checkbox by id in a fixed order. The
 * first id that resolves to nothing aborts with a NullPointerException carrying its resource name.
 * So any binding that is returned holds all seven views, and the dialog code reads them straight
 * from the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

/**
 * Binding for the dialog_auth layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class AuthDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers can use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton ok;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView privacy;

  /**
   * Reachable only from bind, after each view has been found.
   */
  private AuthDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ImageView icon, @NonNull TextView title, @NonNull MaterialButton ok, @NonNull CheckBox checkBox, @NonNull TextView userAgreement, @NonNull TextView privacy) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.title = title;
    this.ok = ok;
    this.checkBox = checkBox;
    this.userAgreement = userAgreement;
    this.privacy = privacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for building the dialog's content with no parent, left unattached, as a dialog
    // usually supplies its own window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself. A true flag would make
    // the inflater return parent instead.
    View root = inflater.inflate(R.layout.dialog_auth, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The explicit addView keeps bind working on
      // the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      // Only the root's children and their subtrees are searched, so an id on the root itself is
      // never found.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ok;
      // The generic lookup casts to MaterialButton here, so a view with this id of a different
      // class throws ClassCastException instead of being reported as missing.
      MaterialButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      // Reached once all seven views exist, and assumes the root is a LinearLayout.
      return new AuthDialogBinding((LinearLayout) rootView, close, icon, title, ok, checkBox, userAgreement, privacy);
    }
    // Converts the int id that failed into its resource name, so the exception names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
