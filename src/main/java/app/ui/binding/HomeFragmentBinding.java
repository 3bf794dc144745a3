/*
 * Gives typed handles to the views of the fragment_home layout so callers need not look each one
 * up by id. The two inflate methods build the view tree from the layout and pass its root to bind;
 * callers that already hold a tree can call bind directly. bind looks up twenty-one views under
 * that root and passes them, with the root, to the private constructor only when every one is
 * found. The first one missing ends the search with an exception that names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tools.app.R;

/**
 * The constructor is private, so every instance comes from bind and holds a view for each lookup
 * that bind performed.
 */
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View capture;

  @NonNull
  public final LottieAnimationView captureBadge;

  @NonNull
  public final View doc;

  @NonNull
  public final TextView input;

  @NonNull
  public final View line;

  @NonNull
  public final View menu;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView more;

  @NonNull
  public final ConstraintLayout normal;

  @NonNull
  public final TextView offlineDownload;

  @NonNull
  public final ImageView offlineIcon;

  @NonNull
  public final ConstraintLayout offlineLayout;

  @NonNull
  public final SwitchMaterial offlineSwitch;

  @NonNull
  public final TextView offlineTitle;

  /**
   * Filled from R.id.picture rather than an id spelled pic, so a change to that layout id must be
   * matched in bind, not here.
   */
  @NonNull
  public final View pic;

  @NonNull
  public final View realtime;

  @NonNull
  public final RecyclerView recentlyScroll;

  @NonNull
  public final TextView recentlyTitle;

  @NonNull
  public final View road;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipTitle;

  /**
   * Stores each argument unchecked; bind has already rejected null lookups and cast the root
   * before calling this.
   */
  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View capture,
      @NonNull LottieAnimationView captureBadge, @NonNull View doc, @NonNull TextView input,
      @NonNull View line, @NonNull View menu, @NonNull ImageView mic, @NonNull TextView more,
      @NonNull ConstraintLayout normal, @NonNull TextView offlineDownload,
      @NonNull ImageView offlineIcon, @NonNull ConstraintLayout offlineLayout,
      @NonNull SwitchMaterial offlineSwitch, @NonNull TextView offlineTitle, @NonNull View pic,
      @NonNull View realtime, @NonNull RecyclerView recentlyScroll, @NonNull TextView recentlyTitle,
      @NonNull View road, @NonNull TextView title, @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.capture = capture;
    this.captureBadge = captureBadge;
    this.doc = doc;
    this.input = input;
    this.line = line;
    this.menu = menu;
    this.mic = mic;
    this.more = more;
    this.normal = normal;
    this.offlineDownload = offlineDownload;
    this.offlineIcon = offlineIcon;
    this.offlineLayout = offlineLayout;
    this.offlineSwitch = offlineSwitch;
    this.offlineTitle = offlineTitle;
    this.pic = pic;
    this.realtime = realtime;
    this.recentlyScroll = recentlyScroll;
    this.recentlyTitle = recentlyTitle;
    this.road = road;
    this.title = title;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot somewhere.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params suited to
    // parent without adding the view; any add is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException on the next line,
    // so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws while the root may already sit inside
    // parent.
    return bind(root);
  }

  /**
   * Searches the views beneath rootView, so rootView should be a ViewGroup. The lookups run in a
   * fixed order, and the first null one decides which id the exception names. For example, if both
   * doc and road are absent, the message names doc.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every break exits this block past the return, so only a failed lookup reaches the lines
    // after it, and id still holds the failing id.
    missingId: {
      id = R.id.capture;
      View capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.capture_badge;
      LottieAnimationView captureBadge = ViewBindings.findChildViewById(rootView, id);
      if (captureBadge == null) {
        break missingId;
      }

      id = R.id.doc;
      View doc = ViewBindings.findChildViewById(rootView, id);
      if (doc == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.normal;
      ConstraintLayout normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.offline_download;
      TextView offlineDownload = ViewBindings.findChildViewById(rootView, id);
      if (offlineDownload == null) {
        break missingId;
      }

      id = R.id.offline_icon;
      ImageView offlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineIcon == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      ConstraintLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.offline_switch;
      SwitchMaterial offlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (offlineSwitch == null) {
        break missingId;
      }

      id = R.id.offline_title;
      TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitle == null) {
        break missingId;
      }

      id = R.id.picture;
      View pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.realtime;
      View realtime = ViewBindings.findChildViewById(rootView, id);
      if (realtime == null) {
        break missingId;
      }

      id = R.id.recently_scroll;
      RecyclerView recentlyScroll = ViewBindings.findChildViewById(rootView, id);
      if (recentlyScroll == null) {
        break missingId;
      }

      id = R.id.recently_title;
      TextView recentlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyTitle == null) {
        break missingId;
      }

      id = R.id.road;
      View road = ViewBindings.findChildViewById(rootView, id);
      if (road == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout, even if every child was found.
      return new HomeFragmentBinding((ConstraintLayout) rootView, capture, captureBadge, doc, input,
          line, menu, mic, more, normal, offlineDownload, offlineIcon, offlineLayout, offlineSwitch,
          offlineTitle, pic, realtime, recentlyScroll, recentlyTitle, road, title, vipTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads as a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
