/*
 * Wraps an inflated picture-translation result layout and exposes its root plus eight required
 * child views as typed final fields. Callers either use an inflate overload, which inflates the
 * layout resource and then delegates to bind, or call bind directly on a view they already hold.
 * bind looks up each child by id in a fixed order and builds the object only when every one is
 * found; otherwise it throws naming the first absent id. All fields are set once in the private
 * constructor, so an instance stays tied to the single view tree it was bound from.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tools.app.R;

public final class PicTranslateImageResultBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final ConstraintLayout multiImageGroup;

  @NonNull
  public final TextView multiImageStage;

  @NonNull
  public final TextView multiImageTips;

  @NonNull
  public final TextView operationTips;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  private PicTranslateImageResultBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageNext, @NonNull ViewPager2 imagePager,
      @NonNull ImageView imagePrevious, @NonNull ConstraintLayout multiImageGroup,
      @NonNull TextView multiImageStage, @NonNull TextView multiImageTips,
      @NonNull TextView operationTips, @NonNull ConstraintLayout recognitionLayout) {
    this.root = root;
    this.imageNext = imageNext;
    this.imagePager = imagePager;
    this.imagePrevious = imagePrevious;
    this.multiImageGroup = multiImageGroup;
    this.multiImageStage = multiImageStage;
    this.multiImageTips = multiImageTips;
    this.operationTips = operationTips;
    this.recognitionLayout = recognitionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PicTranslateImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicTranslateImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to that
    // parent, while attaching happens separately below; attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_pic_translate_image_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTranslateImageResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PicTranslateImageResultBinding((ConstraintLayout) rootView, imageNext, imagePager,
          imagePrevious, multiImageGroup, multiImageStage, multiImageTips, operationTips,
          recognitionLayout);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found;
    // if image_next exists but image_pager does not, the message names image_pager even when later
    // views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
