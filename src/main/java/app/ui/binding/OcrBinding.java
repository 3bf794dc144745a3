/*
 * Binds the view tree of R.layout.activity_ocr, exposing sixteen required descendants as public
 * final fields, among them nested ConstraintLayouts, a RecyclerView and LangBar and
 * ShapeableImageView views. The one-argument inflate forwards to the three-argument form with a
 * null parent. That form inflates, optionally attaches and calls bind, and bind can also take a
 * root inflated elsewhere. bind looks the IDs up one by one and either constructs the binding with
 * all of them or throws naming the first absent ID, so callers never receive a partially filled
 * instance.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.cysalio.translate.master.ui.view.LangBar;
import com.tools.app.R;

public final class OcrBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout of the inflated layout, distinct from the three inner ConstraintLayout
   * fields that are found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraBottom;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final TextView captureCount;

  @NonNull
  public final ConstraintLayout captureModeLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView flash;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView history;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final RecyclerView modeRecyclerview;

  @NonNull
  public final ConstraintLayout multiImageContainer;

  @NonNull
  public final ShapeableImageView multiImageThumb;

  @NonNull
  public final TextView multiText;

  /**
   * Typed as plain View, so whatever class of view carries R.id.overlay is accepted; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView selector;

  /**
   * Takes the root plus the sixteen children in the same order bind resolves them. It is private,
   * so only bind, after its null checks, can call it.
   */
  private OcrBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cameraBottom,
      @NonNull ImageView capture, @NonNull TextView captureCount,
      @NonNull ConstraintLayout captureModeLayout, @NonNull ImageView close, @NonNull ImageView flash,
      @NonNull ImageView gallery, @NonNull ImageView history, @NonNull ImageView image,
      @NonNull LangBar langBar, @NonNull RecyclerView modeRecyclerview,
      @NonNull ConstraintLayout multiImageContainer, @NonNull ShapeableImageView multiImageThumb,
      @NonNull TextView multiText, @NonNull View overlay, @NonNull ImageView selector) {
    this.rootView = rootView;
    this.cameraBottom = cameraBottom;
    this.capture = capture;
    this.captureCount = captureCount;
    this.captureModeLayout = captureModeLayout;
    this.close = close;
    this.flash = flash;
    this.gallery = gallery;
    this.history = history;
    this.image = image;
    this.langBar = langBar;
    this.modeRecyclerview = modeRecyclerview;
    this.multiImageContainer = multiImageContainer;
    this.multiImageThumb = multiImageThumb;
    this.multiText = multiText;
    this.overlay = overlay;
    this.selector = selector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrBinding inflate(@NonNull LayoutInflater inflater) {
    // For example, inflate(inflater) becomes inflate(inflater, null, false): nothing is attached,
    // and the caller must place getRoot() into its own hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the inflater uses parent only for
    // layout params and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.activity_ocr, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here, after inflation has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The lookup order fixes which ID gets reported: if both capture and flash are missing, the
      // break happens at capture and only that name appears in the message.
      id = R.id.camera_bottom;
      ConstraintLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.capture_count;
      TextView captureCount = ViewBindings.findChildViewById(rootView, id);
      if (captureCount == null) {
        break missingId;
      }

      id = R.id.capture_mode_layout;
      ConstraintLayout captureModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureModeLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.flash;
      ImageView flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      // The assignment casts the found view to LangBar, so a view of another class under
      // R.id.lang_bar throws ClassCastException rather than taking the missing-ID path.
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mode_recyclerview;
      RecyclerView modeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (modeRecyclerview == null) {
        break missingId;
      }

      id = R.id.multi_image_container;
      ConstraintLayout multiImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiImageContainer == null) {
        break missingId;
      }

      id = R.id.multi_image_thumb;
      ShapeableImageView multiImageThumb = ViewBindings.findChildViewById(rootView, id);
      if (multiImageThumb == null) {
        break missingId;
      }

      id = R.id.multi_text;
      TextView multiText = ViewBindings.findChildViewById(rootView, id);
      if (multiText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass; the cast requires the root passed to bind to
      // be a ConstraintLayout.
      return new OcrBinding((ConstraintLayout) rootView, cameraBottom, capture, captureCount,
          captureModeLayout, close, flash, gallery, history, image, langBar, modeRecyclerview,
          multiImageContainer, multiImageThumb, multiText, overlay, selector);
    }
    // id still holds the failing lookup's ID because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
