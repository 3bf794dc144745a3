/*
 * Holds typed references to the views of the activity_crop_picture layout so callers reach them
 * without repeated lookups. A caller either inflates that layout through inflate, which passes the
 * new root to bind, or gives an existing root straight to bind. bind looks up the nine required
 * children in a fixed order and builds the binding only when all are found. Otherwise it throws,
 * naming the first id that was absent. Every reference is final and is set once by the private
 * constructor.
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
import com.tools.app.R;
import androidx.viewpager2.widget.ViewPager2;

import com.cysalio.translate.master.a.view.LangBar;

/**
 * 裁剪图片页面, 这里是图片列表
 */
public final class CropPictureBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it is given to that class; a root of any
   * other class fails at that cast with ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final TextView operationCrop;

  @NonNull
  public final TextView operationLeft;

  @NonNull
  public final TextView operationRecog;

  @NonNull
  public final TextView operationRight;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  private CropPictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView imageCount, @NonNull ViewPager2 imagePager, @NonNull LangBar langBar,
      @NonNull TextView operationCrop, @NonNull TextView operationLeft,
      @NonNull TextView operationRecog, @NonNull TextView operationRight,
      @NonNull ConstraintLayout recognitionLayout) {
    this.rootView = rootView;
    this.close = close;
    this.imageCount = imageCount;
    this.imagePager = imagePager;
    this.langBar = langBar;
    this.operationCrop = operationCrop;
    this.operationLeft = operationLeft;
    this.operationRecog = operationRecog;
    this.operationRight = operationRight;
    this.recognitionLayout = recognitionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. When parent is non-null it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_crop_picture, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent; a
    // null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropPictureBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block. That skips the constructor call and leaves id
    // set to the view that was not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      // Lookups run in field order. If both operation_crop and operation_recog are absent, only
      // operation_crop is reported, because the break happens before operation_recog is tried.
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

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, which upholds the NonNull contract
      // on every public field.
      return new CropPictureBinding((ConstraintLayout) rootView, close, imageCount, imagePager,
          langBar, operationCrop, operationLeft, operationRecog, operationRight, recognitionLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
