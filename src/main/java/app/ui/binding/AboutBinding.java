/*
 * View binding for the about screen. inflate builds the activity_about layout and hands its root
 * to bind, which resolves each required child by id. bind stops at the first id it cannot find and
 * throws a NullPointerException naming it. Otherwise it wraps the views with the LinearLayout
 * root, so a returned binding always holds every view and callers never need findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the activity_about layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class AboutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView license;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView findAccount;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo, @NonNull TextView appVersion, @NonNull TextView license, @NonNull TextView copyright, @NonNull TextView userAgreement, @NonNull TextView privacy, @NonNull TextView findAccount) {
    this.rootView = rootView;
    this.logo = logo;
    this.appVersion = appVersion;
    this.license = license;
    this.copyright = copyright;
    this.userAgreement = userAgreement;
    this.privacy = privacy;
    this.findAccount = findAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout params. With true
    // it would return parent instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. The view is attached before bind
      // runs, so it stays added even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.logo;
      // findChildViewById searches the root's children and their descendants, but never rootView
      // itself. A view with this id but another class fails the assignment's cast with
      // ClassCastException.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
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

      id = R.id.find_account;
      TextView findAccount = ViewBindings.findChildViewById(rootView, id);
      if (findAccount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. This line is reached only after all
      // seven lookups succeeded.
      return new AboutBinding((LinearLayout) rootView, logo, appVersion, license, copyright, userAgreement, privacy, findAccount);
    }
    // id still holds the failed lookup. For example, if logo and app_version were found but
    // license was not, id is R.id.license and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
