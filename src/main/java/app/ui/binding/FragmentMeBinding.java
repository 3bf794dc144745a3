/*
 * Binds the fragment_me layout, turning thirteen child views plus the ConstraintLayout root into
 * final fields of one object. Either inflate overload builds the tree from R.layout.fragment_me
 * and passes it to bind. bind then looks up each ID in declaration order. It either calls the
 * private constructor with all the views or throws a NullPointerException naming the first ID it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tools.app.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the tree; private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView about;

  /**
   * A ShapeableImageView, which is an ImageView subclass, so plain ImageView calls work on it.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offline;

  /**
   * A Space view draws nothing, but it is still required. Removing it from the layout makes bind
   * fail like any other missing view.
   */
  @NonNull
  public final Space space;

  /**
   * Bound from R.id.sub_manage; the field uses camel case for the same name.
   */
  @NonNull
  public final TextView subManage;

  @NonNull
  public final TextView unregister;

  @NonNull
  public final ImageView vipBadge;

  /**
   * Private, so instances come only from bind after every view is found. Argument order must match
   * the call at the end of bind.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull ShapeableImageView avatar, @NonNull TextView contact, @NonNull TextView date,
      @NonNull TextView favorite, @NonNull TextView feedback, @NonNull TextView logout,
      @NonNull TextView name, @NonNull TextView offline, @NonNull Space space,
      @NonNull TextView subManage, @NonNull TextView unregister, @NonNull ImageView vipBadge) {
    this.root = rootView;
    this.about = about;
    this.avatar = avatar;
    this.contact = contact;
    this.date = date;
    this.favorite = favorite;
    this.feedback = feedback;
    this.logout = logout;
    this.name = name;
    this.offline = offline;
    this.space = space;
    this.subManage = subManage;
    this.unregister = unregister;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // parent. parent only supplies LayoutParams here. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to report its ID.
    int id;
    // The block is left without returning only by break, so the lines after it handle exactly the
    // missing-view case.
    missingId: {
      // id is updated before each lookup so that after a break it names the failed view. For
      // example, if R.id.logout is missing, six lookups succeed and the message names logout.
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.offline;
      TextView offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.sub_manage;
      TextView subManage = ViewBindings.findChildViewById(rootView, id);
      if (subManage == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element of fragment_me is not a ConstraintLayout.
      return new FragmentMeBinding((ConstraintLayout) rootView, about, avatar, contact, date,
          favorite, feedback, logout, name, offline, space, subManage, unregister, vipBadge);
    }
    // Converts the numeric ID to its full resource name for the message. It throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
