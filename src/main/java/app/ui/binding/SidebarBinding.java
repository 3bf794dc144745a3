/*
 * Gives typed access to twenty-six required child views of the fragment_main8 layout, whose root
 * must be a DrawerLayout. inflate creates the view hierarchy and passes it to bind. bind looks up
 * each id among the root's descendants in alphabetical order of id name, and stops and throws a
 * NullPointerException naming the first missing one. Otherwise it builds the binding through the
 * private constructor. The fields are final and set once, so a binding keeps the views it was
 * bound to and is not refreshed if the hierarchy later changes.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cysalio.translate.master.ui.view.VoiceBar;
import com.tools.app.R;

public final class SidebarBinding implements ViewBinding {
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

  /**
   * content, menu and panel are all ConstraintLayout children; they differ only in the id each was
   * found under in bind.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView feedback;

  /**
   * Typed as EditText, so the view with R.id.input must be an EditText or a subclass, or bind
   * throws a ClassCastException.
   */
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

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView subManage;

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
  public final ImageView vipTitle;

  @NonNull
  public final TextView voice;

  /**
   * Typed as VoiceBar; the view with R.id.voice_bar must be of that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final VoiceBar voiceBar;

  /**
   * Private: bind is the only caller, and it passes every argument only after checking that it is
   * non-null.
   */
  private SidebarBinding(@NonNull DrawerLayout rootView, @NonNull TextView about,
      @NonNull ShapeableImageView avatar, @NonNull ImageView cameraBadge, @NonNull TextView capture,
      @NonNull TextView contact, @NonNull ConstraintLayout content, @NonNull TextView date,
      @NonNull TextView feedback, @NonNull EditText input, @NonNull TextView logout,
      @NonNull ConstraintLayout menu, @NonNull TextView more, @NonNull TextView name,
      @NonNull TextView offline, @NonNull ConstraintLayout panel,
      @NonNull RecyclerView recyclerView, @NonNull ImageView setting, @NonNull TextView subManage,
      @NonNull TextView title, @NonNull TextView unregister, @NonNull ImageView vipBadge,
      @NonNull ImageView vipCard, @NonNull ImageView vipCenter, @NonNull ImageView vipTitle,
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
    this.subManage = subManage;
    this.title = title;
    this.unregister = unregister;
    this.vipBadge = vipBadge;
    this.vipCard = vipCard;
    this.vipCenter = vipCenter;
    this.vipTitle = vipTitle;
    this.voice = voice;
    this.voiceBar = voiceBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed to false so LayoutInflater returns the inflated root rather than the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main8, parent, false);
    // Attaching requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the error path,
    // with id still set to the id that failed.
    missingId: {
      // Ids are checked in alphabetical order of name, so when several are missing the error names
      // the earliest; e.g. with both about and voice_bar absent it reports R.id.about.
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      // findChildViewById is generic, so the cast to ShapeableImageView happens on assignment; a
      // view of another class under this id throws a ClassCastException rather than the
      // missing-view error.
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
      // findChildViewById searches only the root's descendants, so a view carrying this id
      // directly on the root does not count and is reported missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sub_manage;
      TextView subManage = ViewBindings.findChildViewById(rootView, id);
      if (subManage == null) {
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
      // Last check; reaching the constructor below means all twenty-six lookups returned non-null
      // views.
      VoiceBar voiceBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceBar == null) {
        break missingId;
      }

      // rootView is cast to DrawerLayout here, so a root of another class fails with a
      // ClassCastException only after every child lookup has passed.
      return new SidebarBinding((DrawerLayout) rootView, about, avatar, cameraBadge, capture,
          contact, content, date, feedback, input, logout, menu, more, name, offline, panel,
          recyclerView, setting, subManage, title, unregister, vipBadge, vipCard, vipCenter,
          vipTitle, voice, voiceBar);
    }
    // getResourceName gives the id's full package:type/entry name, so the message shows a readable
    // id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
