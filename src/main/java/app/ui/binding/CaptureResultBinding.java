/*
 * Holds direct references to the views of the capture-result screen so callers read them as fields
 * instead of repeating id lookups. A caller either calls inflate, which inflates
 * R.layout.activity_capture_result and hands the new root to bind, or calls bind on a root it
 * already has. bind resolves twenty-five child ids in a fixed order and constructs the object only
 * when every one is found, so all public fields are non-null afterwards; otherwise it throws,
 * naming the first id that failed. The object keeps no other state and does nothing to the views
 * beyond storing them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cysalio.translate.master.ui.view.TranslateTitleBar;
import com.tools.app.R;

public final class CaptureResultBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; bind casts the view it was given
   * to ConstraintLayout and stores that same object here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ImageView imageNext;

  /**
   * A ViewPager2 from androidx; this class only stores it, so adapters and page callbacks are set
   * by whoever holds the binding.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final ConstraintLayout multiImageGroup;

  @NonNull
  public final ConstraintLayout multiImageProgress;

  @NonNull
  public final TextView multiImageStage;

  @NonNull
  public final TextView multiImageTips;

  @NonNull
  public final TextView operationCrop;

  @NonNull
  public final TextView operationLeft;

  @NonNull
  public final TextView operationRecog;

  @NonNull
  public final TextView operationRight;

  @NonNull
  public final TextView operationTips;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final ProgressBar recognizeProgress;

  @NonNull
  public final TextView recognizeTextPercentage;

  @NonNull
  public final TextView recognizeTextProgress;

  @NonNull
  public final ConstraintLayout recognizing;

  @NonNull
  public final TextView recognizingText;

  @NonNull
  public final ConstraintLayout scaning;

  /**
   * The title bar is a custom view type whose behaviour is defined outside this class, which only
   * keeps the reference that bind found.
   */
  @NonNull
  public final TranslateTitleBar topBar;

  @NonNull
  public final TextView vipBtn;

  @NonNull
  public final TextView vipLine1;

  @NonNull
  public final TextView vipLine2;

  @NonNull
  public final ConstraintLayout vipPart;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor just copies each reference into its matching field.
   */
  private CaptureResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blurImage,
      @NonNull ImageView imageNext, @NonNull ViewPager2 imagePager,
      @NonNull ImageView imagePrevious, @NonNull ConstraintLayout multiImageGroup,
      @NonNull ConstraintLayout multiImageProgress, @NonNull TextView multiImageStage,
      @NonNull TextView multiImageTips, @NonNull TextView operationCrop,
      @NonNull TextView operationLeft, @NonNull TextView operationRecog,
      @NonNull TextView operationRight, @NonNull TextView operationTips,
      @NonNull ConstraintLayout recognitionLayout, @NonNull ProgressBar recognizeProgress,
      @NonNull TextView recognizeTextPercentage, @NonNull TextView recognizeTextProgress,
      @NonNull ConstraintLayout recognizing, @NonNull TextView recognizingText,
      @NonNull ConstraintLayout scaning, @NonNull TranslateTitleBar topBar,
      @NonNull TextView vipBtn, @NonNull TextView vipLine1, @NonNull TextView vipLine2,
      @NonNull ConstraintLayout vipPart) {
    this.rootView = rootView;
    this.blurImage = blurImage;
    this.imageNext = imageNext;
    this.imagePager = imagePager;
    this.imagePrevious = imagePrevious;
    this.multiImageGroup = multiImageGroup;
    this.multiImageProgress = multiImageProgress;
    this.multiImageStage = multiImageStage;
    this.multiImageTips = multiImageTips;
    this.operationCrop = operationCrop;
    this.operationLeft = operationLeft;
    this.operationRecog = operationRecog;
    this.operationRight = operationRight;
    this.operationTips = operationTips;
    this.recognitionLayout = recognitionLayout;
    this.recognizeProgress = recognizeProgress;
    this.recognizeTextPercentage = recognizeTextPercentage;
    this.recognizeTextProgress = recognizeTextProgress;
    this.recognizing = recognizing;
    this.recognizingText = recognizingText;
    this.scaning = scaning;
    this.topBar = topBar;
    this.vipBtn = vipBtn;
    this.vipLine1 = vipLine1;
    this.vipLine2 = vipLine2;
    this.vipPart = vipPart;
  }

  /**
   * Satisfies ViewBinding and returns the root typed as ConstraintLayout, so callers need no cast
   * to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. With no parent, the inflater ignores the
   * root's layout_ attributes, so the caller must supply layout params when adding the root to a
   * container.
   */
  @NonNull
  public static CaptureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent build layout params from the root's
    // layout_ attributes. It also returns the new root itself rather than the parent, and bind
    // needs that root as its argument.
    View root = inflater.inflate(R.layout.activity_capture_result, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true the parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureResultBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after the labeled block exits early the code
    // below knows which one to report.
    int id;
    // Any null lookup breaks out of this block and skips the constructor; reaching the return
    // means all twenty-five views exist. Order matters only for the error: if blur_image and
    // image_next are present but image_pager is absent, id is left at R.id.image_pager and that
    // name is reported even if vip_part is missing too.
    missingId: {
      id = R.id.blur_image;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the declared type, so a view that has this id but a different class throws
      // ClassCastException instead of producing null.
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      ConstraintLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.multi_image_progress;
      ConstraintLayout multiImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (multiImageProgress == null) {
        break missingId;
      }

      id = R.id.multi_image_stage;
      TextView multiImageStage = ViewBindings.findChildViewById(rootView, id);
      if (multiImageStage == null) {
        break missingId;
      }

      id = R.id.multi_image_tips;
      TextView multiImageTips = ViewBindings.findChildViewById(rootView, id);
      if (multiImageTips == null) {
        break missingId;
      }

      id = R.id.operation_crop;
      TextView operationCrop = ViewBindings.findChildViewById(rootView, id);
      if (operationCrop == null) {
        break missingId;
      }

      id = R.id.operation_left;
      TextView operationLeft = ViewBindings.findChildViewById(rootView, id);
      if (operationLeft == null) {
        break missingId;
      }

      id = R.id.operation_recog;
      TextView operationRecog = ViewBindings.findChildViewById(rootView, id);
      if (operationRecog == null) {
        break missingId;
      }

      id = R.id.operation_right;
      TextView operationRight = ViewBindings.findChildViewById(rootView, id);
      if (operationRight == null) {
        break missingId;
      }

      id = R.id.operation_tips;
      TextView operationTips = ViewBindings.findChildViewById(rootView, id);
      if (operationTips == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      id = R.id.recognize_progress;
      ProgressBar recognizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeProgress == null) {
        break missingId;
      }

      id = R.id.recognize_text_percentage;
      TextView recognizeTextPercentage = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextPercentage == null) {
        break missingId;
      }

      id = R.id.recognize_text_progress;
      TextView recognizeTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextProgress == null) {
        break missingId;
      }

      id = R.id.recognizing;
      ConstraintLayout recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.recognizing_text;
      TextView recognizingText = ViewBindings.findChildViewById(rootView, id);
      if (recognizingText == null) {
        break missingId;
      }

      id = R.id.scaning;
      ConstraintLayout scaning = ViewBindings.findChildViewById(rootView, id);
      if (scaning == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vip_btn;
      TextView vipBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipBtn == null) {
        break missingId;
      }

      id = R.id.vip_line1;
      TextView vipLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine1 == null) {
        break missingId;
      }

      id = R.id.vip_line2;
      TextView vipLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine2 == null) {
        break missingId;
      }

      id = R.id.vip_part;
      ConstraintLayout vipPart = ViewBindings.findChildViewById(rootView, id);
      if (vipPart == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have already succeeded.
      return new CaptureResultBinding((ConstraintLayout) rootView, blurImage, imageNext, imagePager,
          imagePrevious, multiImageGroup, multiImageProgress, multiImageStage, multiImageTips,
          operationCrop, operationLeft, operationRecog, operationRight, operationTips,
          recognitionLayout, recognizeProgress, recognizeTextPercentage, recognizeTextProgress,
          recognizing, recognizingText, scaning, topBar, vipBtn, vipLine1, vipLine2, vipPart);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports that the hierarchy lacks a view this class requires; callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
