/*
 * Wraps the activity_about_v7 layout so callers reach its twelve child views and root through
 * typed final fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind can also be called on a tree inflated elsewhere; it resolves each
 * child once and passes them all to the private constructor. Fields are set only there and never
 * reassigned, so one instance stays tied to one tree. A caller gets either a fully populated
 * binding or an exception naming the first absent child.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.tools.app.R;

public final class AboutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView aboutClose;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView license;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final ImageView ppImg;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final ImageView tosImg;

  @NonNull
  public final TextView userAgreement;

  /**
   * A plain View with id view; bind checks only that it exists, not any narrower type.
   */
  @NonNull
  public final View view;

  private AboutBinding2(@NonNull ConstraintLayout root, @NonNull ImageView aboutClose,
      @NonNull TextView aboutTitle, @NonNull TextView appName, @NonNull TextView appVersion,
      @NonNull TextView copyright, @NonNull TextView license, @NonNull ShapeableImageView logo,
      @NonNull ImageView ppImg, @NonNull TextView privacy, @NonNull ImageView tosImg,
      @NonNull TextView userAgreement, @NonNull View view) {
    this.root = root;
    this.aboutClose = aboutClose;
    this.aboutTitle = aboutTitle;
    this.appName = appName;
    this.appVersion = appVersion;
    this.copyright = copyright;
    this.license = license;
    this.logo = logo;
    this.ppImg = ppImg;
    this.privacy = privacy;
    this.tosImg = tosImg;
    this.userAgreement = userAgreement;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated from a parent for the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent,
    // while a non-null parent still supplies layout params. Attaching by hand below lets bind
    // always receive that layout root.
    View root = inflater.inflate(R.layout.activity_about_v7, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding2 bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the constructor call. Control
    // lands on the throw with id still holding the id that failed.
    missingId: {
      id = R.id.about_close;
      // findChildViewById is generic, so its result is cast to ImageView on assignment. A child
      // with this id but another type fails with ClassCastException instead of the missing-view
      // message.
      ImageView aboutClose = ViewBindings.findChildViewById(rootView, id);
      if (aboutClose == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pp_img;
      ImageView ppImg = ViewBindings.findChildViewById(rootView, id);
      if (ppImg == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.tos_img;
      ImageView tosImg = ViewBindings.findChildViewById(rootView, id);
      if (tosImg == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the layout root itself
      // to be a ConstraintLayout.
      return new AboutBinding2((ConstraintLayout) rootView, aboutClose, aboutTitle, appName,
          appVersion, copyright, license, logo, ppImg, privacy, tosImg, userAgreement, view);
    }
    // getResourceName returns the qualified form package:id/entry. If app_name and logo are both
    // absent, the message names app_name, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
