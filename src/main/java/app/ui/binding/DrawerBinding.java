/*
 * Holds typed references to the twenty-seven required child views of the R.layout.fragment_main4
 * tree, whose root must be a DrawerLayout. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated tree to bind, and both paths end in bind. It looks
 * up every id and hands the found views to the private constructor. An instance exists only when
 * every lookup succeeded, so its public fields can be read without null checks, and a failed
 * lookup surfaces as a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cysalio.translate.master.ui.view.VoiceBar;
import com.tools.app.R;

public final class DrawerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, so callers get the drawer itself through the
   * ViewBinding contract rather than through a field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView cameraBadge;

  @NonNull
  public final TextView capture;

  @NonNull
  public final TextView contact;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offline;

  @NonNull
  public final ConstraintLayout panel;

  /**
   * Only the view is held here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unregister;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final ImageView vipCard;

  @NonNull
  public final ImageView vipCenter;

  @NonNull
  public final ImageView vipFloat;

  /**
   * A Guideline is a constraint helper that positions other views and draws nothing itself, yet it
   * is still a required id, so taking it out of the layout makes bind fail.
   */
  @NonNull
  public final Guideline vipLine;

  @NonNull
  public final ImageView vipTitle;

  @NonNull
  public final TextView voice;

  /**
   * The field type fixes what the voice_bar id must resolve to: a view of another type fails the
   * typed assignment in bind with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final VoiceBar voiceBar;

  /**
   * Private so that instances come only from bind, which has already proved every argument
   * non-null; the constructor only stores references and checks nothing.
   */
  private DrawerBinding(@NonNull DrawerLayout rootView, @NonNull TextView about,
      @NonNull ShapeableImageView avatar, @NonNull ImageView cameraBadge, @NonNull TextView capture,
      @NonNull TextView contact, @NonNull ConstraintLayout content, @NonNull TextView date,
      @NonNull TextView feedback, @NonNull EditText input, @NonNull TextView logout,
      @NonNull ConstraintLayout menu, @NonNull TextView more, @NonNull TextView name,
      @NonNull TextView offline, @NonNull ConstraintLayout panel, @NonNull RecyclerView recyclerView,
      @NonNull ImageView setting, @NonNull TextView title, @NonNull TextView unregister,
      @NonNull ImageView vipBadge, @NonNull ImageView vipCard, @NonNull ImageView vipCenter,
      @NonNull ImageView vipFloat, @NonNull Guideline vipLine, @NonNull ImageView vipTitle,
      @NonNull TextView voice, @NonNull VoiceBar voiceBar) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.cameraBadge = cameraBadge;
    this.capture = capture;
    this.contact = contact;
    this.content = content;
    this.date = date;
    this.feedback = feedback;
    this.input = input;
    this.logout = logout;
    this.menu = menu;
    this.more = more;
    this.name = name;
    this.offline = offline;
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.title = title;
    this.unregister = unregister;
    this.vipBadge = vipBadge;
    this.vipCard = vipCard;
    this.vipCenter = vipCenter;
    this.vipFloat = vipFloat;
    this.vipLine = vipLine;
    this.vipTitle = vipTitle;
    this.voice = voice;
    this.voiceBar = voiceBar;
  }

  /**
   * Returns the same DrawerLayout object on every call, the one bind cast from the view it was
   * given.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no LayoutParams from a
   * container and nothing is attached.
   */
  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout attributes are resolved against it,
   * with attaching always off; the root is then added by hand when attachToParent is true. That
   * step dereferences parent, so a true flag needs a non-null parent, and bind checks the new tree
   * before it is returned either way.
   */
  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Falling out of the labeled block through any break skips the return and reaches the throw, so
   * the method ends in only one of two ways: a complete binding or an exception.
   */
  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The id is stored before each lookup; if the order were swapped, the error message would
      // name the view before the missing one, which had already been found.
      id = R.id.about;
      // findChildViewById searches the descendants of rootView and yields null when none carries
      // the id, and the check below turns that null into a break; later ids are then never looked
      // up.
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.camera_badge;
      ImageView cameraBadge = ViewBindings.findChildViewById(rootView, id);
      if (cameraBadge == null) {
        break missingId;
      }

      id = R.id.capture;
      TextView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.menu;
      ConstraintLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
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

      id = R.id.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_center;
      ImageView vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vip_float;
      ImageView vipFloat = ViewBindings.findChildViewById(rootView, id);
      if (vipFloat == null) {
        break missingId;
      }

      id = R.id.vip_line;
      // The Guideline lookup follows the same rule as the visible views: absence is an error even
      // though it renders nothing.
      Guideline vipLine = ViewBindings.findChildViewById(rootView, id);
      if (vipLine == null) {
        break missingId;
      }

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.voice;
      TextView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.voice_bar;
      VoiceBar voiceBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceBar == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups returned views. The cast adds one more
      // requirement, that the root itself be a DrawerLayout; otherwise this line throws
      // ClassCastException even though every child was found.
      return new DrawerBinding((DrawerLayout) rootView, about, avatar, cameraBadge, capture,
          contact, content, date, feedback, input, logout, menu, more, name, offline, panel,
          recyclerView, setting, title, unregister, vipBadge, vipCard, vipCenter, vipFloat, vipLine,
          vipTitle, voice, voiceBar);
    }
    // Worked example: if about and avatar are found but camera_badge is not, id still holds
    // R.id.camera_badge at the break, so getResourceName gives that id's full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return true, so callers never receive
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
