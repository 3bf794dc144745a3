/*
 * Holds typed references to nineteen child views of the fragment_main layout plus its
 * ConstraintLayout root, so callers use fields instead of looking views up by ID. Control runs
 * from inflate to bind to the private constructor: either inflate overload builds the tree from
 * R.layout.fragment_main and hands it to bind, or a caller passes an already inflated tree to bind
 * directly. bind resolves each ID in a fixed order and stops with a NullPointerException naming
 * the first absent ID, so an instance exists only when every view was found. All fields are final
 * and set once, and the object holds no other state.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cysalio.translate.master.ui.view.LangBar;
import com.cysalio.translate.master.ui.view.VoiceBar;
import com.tools.app.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which is what
   * ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound from R.id.camera, so the field name and the layout ID differ. Renaming the ID in the
   * layout also means changing the lookup in bind.
   */
  @NonNull
  public final MaterialButton cameraButton;

  @NonNull
  public final LottieAnimationView cameraBadge;

  @NonNull
  public final ImageView clearButton;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility set on it is applied to the views it
   * references in the layout.
   */
  @NonNull
  public final Group funcGroup;

  @NonNull
  public final EditText input;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final TextView offlineDownload;

  @NonNull
  public final ImageView offlineIcon;

  /**
   * A nested ConstraintLayout, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout offlineLayout;

  @NonNull
  public final SwitchMaterial offlineSwitch;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView translate;

  @NonNull
  public final MaterialButton voiceButton;

  @NonNull
  public final VoiceBar voiceBar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null. The parameter order must match the constructor call at the end of bind.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cameraButton, @NonNull LottieAnimationView cameraBadge,
      @NonNull ImageView clearButton, @NonNull Group funcGroup, @NonNull EditText input,
      @NonNull LangBar langBar, @NonNull MaterialButton moreButton,
      @NonNull TextView offlineDownload, @NonNull ImageView offlineIcon,
      @NonNull ConstraintLayout offlineLayout, @NonNull SwitchMaterial offlineSwitch,
      @NonNull TextView offlineTitle, @NonNull ConstraintLayout panel,
      @NonNull RecyclerView recyclerView, @NonNull ImageView settingButton, @NonNull TextView title,
      @NonNull TextView translate, @NonNull MaterialButton voiceButton,
      @NonNull VoiceBar voiceBar) {
    this.root = rootView;
    this.cameraButton = cameraButton;
    this.cameraBadge = cameraBadge;
    this.clearButton = clearButton;
    this.funcGroup = funcGroup;
    this.input = input;
    this.langBar = langBar;
    this.moreButton = moreButton;
    this.offlineDownload = offlineDownload;
    this.offlineIcon = offlineIcon;
    this.offlineLayout = offlineLayout;
    this.offlineSwitch = offlineSwitch;
    this.offlineTitle = offlineTitle;
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.settingButton = settingButton;
    this.title = title;
    this.translate = translate;
    this.voiceButton = voiceButton;
    this.voiceBar = voiceBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, layout_ attributes on the root element of fragment_main are not resolved
   * against any container, and the root stays detached.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent's type without adding it. Inflating with attachToRoot true would return
    // parent instead of the layout root. Attaching separately below keeps bind always working on
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout with all nineteen IDs somewhere
   * beneath it. It does not have to come from inflate.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to report its ID.
    int id;
    // The labeled block can only be left early through break, so the code after it runs solely
    // when a lookup returned null.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the failed ID. For
      // example, if R.id.input is absent, the camera, camera_badge, clear and func_group lookups
      // succeed, the fifth breaks, and the exception names input.
      id = R.id.camera;
      MaterialButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_badge;
      LottieAnimationView cameraBadge = ViewBindings.findChildViewById(rootView, id);
      if (cameraBadge == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.func_group;
      Group funcGroup = ViewBindings.findChildViewById(rootView, id);
      if (funcGroup == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.more;
      MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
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
      ImageView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = R.id.voice;
      MaterialButton voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.voice_bar;
      VoiceBar voiceBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element of fragment_main is anything other
      // than a ConstraintLayout.
      return new FragmentMainBinding((ConstraintLayout) rootView, cameraButton, cameraBadge,
          clearButton, funcGroup, input, langBar, moreButton, offlineDownload, offlineIcon,
          offlineLayout, offlineSwitch, offlineTitle, panel, recyclerView, settingButton, title,
          translate, voiceButton, voiceBar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
