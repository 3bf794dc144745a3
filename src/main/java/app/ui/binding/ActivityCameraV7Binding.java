/*
 * Holds typed references to the children of the activity_camera_v7 layout, so callers reach each
 * view through a field instead of looking up ids again. A caller either inflates the layout
 * through one of the two inflate overloads or passes an already inflated tree to bind. Both paths
 * end in bind, which resolves every required id below the root and only then calls the private
 * constructor with the results. All fields are final and set once, so an instance stays tied to
 * the single view tree it was built from.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cysalio.translate.master.a.view.LangBar;
import com.tools.app.R;

/**
 * Instances come only from bind, because the constructor is private. Implementing ViewBinding lets
 * code that accepts any binding reach the tree through getRoot.
 */
public final class ActivityCameraV7Binding implements ViewBinding {
  /**
   * The layout's top-level view. It is kept private and exposed only through getRoot, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraBottom;

  @NonNull
  public final ConstraintLayout cameraCropView;

  @NonNull
  public final View cameraFocusBg;

  @NonNull
  public final ConstraintLayout cameraInputView;

  @NonNull
  public final ConstraintLayout cameraOutputView;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView cropCount;

  @NonNull
  public final ShapeableImageView cropImage;

  @NonNull
  public final TextView cropText;

  /**
   * A ConstraintLayout Group, which lays nothing out itself and applies its visibility and
   * elevation to the views it references in the layout.
   */
  @NonNull
  public final Group gpMusk;

  @NonNull
  public final ImageView inputImage;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final RecyclerView modeRecyclerview;

  @NonNull
  public final ImageView musk1;

  @NonNull
  public final ImageView musk2;

  @NonNull
  public final View muskBarBg;

  @NonNull
  public final ImageView muskClose;

  @NonNull
  public final TextView muskText;

  @NonNull
  public final View muskTextBg;

  @NonNull
  public final View muskView;

  @NonNull
  public final ImageView outputImage;

  @NonNull
  public final TextView outputText;

  @NonNull
  public final View overlay;

  /**
   * Stores each view exactly as given and does no checks of its own, so bind is what guarantees
   * that none of these arguments is null.
   */
  private ActivityCameraV7Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraBottom, @NonNull ConstraintLayout cameraCropView,
      @NonNull View cameraFocusBg, @NonNull ConstraintLayout cameraInputView,
      @NonNull ConstraintLayout cameraOutputView, @NonNull ImageView capture,
      @NonNull ImageView close, @NonNull TextView cropCount, @NonNull ShapeableImageView cropImage,
      @NonNull TextView cropText, @NonNull Group gpMusk, @NonNull ImageView inputImage,
      @NonNull TextView inputText, @NonNull LangBar langBar,
      @NonNull RecyclerView modeRecyclerview, @NonNull ImageView musk1, @NonNull ImageView musk2,
      @NonNull View muskBarBg, @NonNull ImageView muskClose, @NonNull TextView muskText,
      @NonNull View muskTextBg, @NonNull View muskView, @NonNull ImageView outputImage,
      @NonNull TextView outputText, @NonNull View overlay) {
    this.rootView = rootView;
    this.cameraBottom = cameraBottom;
    this.cameraCropView = cameraCropView;
    this.cameraFocusBg = cameraFocusBg;
    this.cameraInputView = cameraInputView;
    this.cameraOutputView = cameraOutputView;
    this.capture = capture;
    this.close = close;
    this.cropCount = cropCount;
    this.cropImage = cropImage;
    this.cropText = cropText;
    this.gpMusk = gpMusk;
    this.inputImage = inputImage;
    this.inputText = inputText;
    this.langBar = langBar;
    this.modeRecyclerview = modeRecyclerview;
    this.musk1 = musk1;
    this.musk2 = musk2;
    this.muskBarBg = muskBarBg;
    this.muskClose = muskClose;
    this.muskText = muskText;
    this.muskTextBg = muskTextBg;
    this.muskView = muskView;
    this.outputImage = outputImage;
    this.outputText = outputText;
    this.overlay = overlay;
  }

  /**
   * Returns the same root that bind received, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, as for a tree meant to become an activity's content.
   * With a null parent, the inflater does not build layout parameters for the XML root.
   */
  @NonNull
  public static ActivityCameraV7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root to parent by hand afterwards. That
   * way the binding wraps this layout's own root, whereas attachToRoot true would make the
   * inflater return parent instead. A non-null parent still lets the inflater build layout
   * parameters for the root.
   */
  @NonNull
  public static ActivityCameraV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_v7, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only if every one is
   * found. The first id in that order that is absent ends the search and is the one reported.
   */
  @NonNull
  public static ActivityCameraV7Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // A labeled block used as an early exit: each failed lookup breaks out to the error path
    // below, and the success path returns from inside the block.
    missingId: {
      // Each step sets id before its lookup, so the error message names exactly this id.
      id = R.id.camera_bottom;
      // findChildViewById searches only below rootView, through its children, and returns null
      // when rootView is not a ViewGroup. A view that has this id but a different type fails with
      // ClassCastException at the assignment, not with the missing-id error.
      ConstraintLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.camera_crop_view;
      ConstraintLayout cameraCropView = ViewBindings.findChildViewById(rootView, id);
      if (cameraCropView == null) {
        break missingId;
      }

      id = R.id.camera_focus_bg;
      View cameraFocusBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraFocusBg == null) {
        break missingId;
      }

      id = R.id.camera_input_view;
      ConstraintLayout cameraInputView = ViewBindings.findChildViewById(rootView, id);
      if (cameraInputView == null) {
        break missingId;
      }

      id = R.id.camera_output_view;
      ConstraintLayout cameraOutputView = ViewBindings.findChildViewById(rootView, id);
      if (cameraOutputView == null) {
        break missingId;
      }

      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.crop_count;
      TextView cropCount = ViewBindings.findChildViewById(rootView, id);
      if (cropCount == null) {
        break missingId;
      }

      id = R.id.crop_image;
      ShapeableImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.crop_text;
      TextView cropText = ViewBindings.findChildViewById(rootView, id);
      if (cropText == null) {
        break missingId;
      }

      // The Group is found like any other child because it is itself a View in the tree.
      id = R.id.gp_musk;
      Group gpMusk = ViewBindings.findChildViewById(rootView, id);
      if (gpMusk == null) {
        break missingId;
      }

      id = R.id.input_image;
      ImageView inputImage = ViewBindings.findChildViewById(rootView, id);
      if (inputImage == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mode_recyclerview;
      RecyclerView modeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (modeRecyclerview == null) {
        break missingId;
      }

      id = R.id.musk_1;
      ImageView musk1 = ViewBindings.findChildViewById(rootView, id);
      if (musk1 == null) {
        break missingId;
      }

      id = R.id.musk_2;
      ImageView musk2 = ViewBindings.findChildViewById(rootView, id);
      if (musk2 == null) {
        break missingId;
      }

      id = R.id.musk_bar_bg;
      View muskBarBg = ViewBindings.findChildViewById(rootView, id);
      if (muskBarBg == null) {
        break missingId;
      }

      id = R.id.musk_close;
      ImageView muskClose = ViewBindings.findChildViewById(rootView, id);
      if (muskClose == null) {
        break missingId;
      }

      id = R.id.musk_text;
      TextView muskText = ViewBindings.findChildViewById(rootView, id);
      if (muskText == null) {
        break missingId;
      }

      id = R.id.musk_text_bg;
      View muskTextBg = ViewBindings.findChildViewById(rootView, id);
      if (muskTextBg == null) {
        break missingId;
      }

      id = R.id.musk_view;
      View muskView = ViewBindings.findChildViewById(rootView, id);
      if (muskView == null) {
        break missingId;
      }

      id = R.id.output_image;
      ImageView outputImage = ViewBindings.findChildViewById(rootView, id);
      if (outputImage == null) {
        break missingId;
      }

      id = R.id.output_text;
      TextView outputText = ViewBindings.findChildViewById(rootView, id);
      if (outputText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A root of another type would
      // pass every lookup and then throw ClassCastException here.
      return new ActivityCameraV7Binding((ConstraintLayout) rootView, cameraBottom, cameraCropView,
          cameraFocusBg, cameraInputView, cameraOutputView, capture, close, cropCount, cropImage,
          cropText, gpMusk, inputImage, inputText, langBar, modeRecyclerview, musk1, musk2,
          muskBarBg, muskClose, muskText, muskTextBg, muskView, outputImage, outputText, overlay);
    }
    // getResourceName gives the full package:type/entry form of the id. For example, if the first
    // lookup failed, the name ends in id/camera_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
