/*
 * Binds the text-result layout for picture translation, exposing its ConstraintLayout root and six
 * required children as final fields. The inflate overloads inflate the layout resource and hand
 * the view to bind, which resolves the children in declaration order and either constructs the
 * binding or throws for the first id it cannot find. Nothing is looked up after construction, so
 * the fields reflect the tree as it was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tools.app.R;

public final class PicTranslateTextResultBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView imageIndicator;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView toggleImage;

  private PicTranslateTextResultBinding(@NonNull ConstraintLayout root,
      @NonNull TextView imageIndicator, @NonNull ViewPager2 imagePager,
      @NonNull ConstraintLayout recognitionLayout, @NonNull TextView textResult,
      @NonNull TextView tips, @NonNull TextView toggleImage) {
    this.root = root;
    this.imageIndicator = imageIndicator;
    this.imagePager = imagePager;
    this.recognitionLayout = recognitionLayout;
    this.textResult = textResult;
    this.tips = tips;
    this.toggleImage = toggleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PicTranslateTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is unattached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicTranslateTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here; the addView below attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pic_translate_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTranslateTextResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_indicator;
      TextView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      id = R.id.text_result;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toggle_image;
      TextView toggleImage = ViewBindings.findChildViewById(rootView, id);
      if (toggleImage == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new PicTranslateTextResultBinding((ConstraintLayout) rootView, imageIndicator,
          imagePager, recognitionLayout, textResult, tips, toggleImage);
    }
    // getResourceName turns the numeric id into its resource name for the message; only the first
    // missing view is reported, because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
