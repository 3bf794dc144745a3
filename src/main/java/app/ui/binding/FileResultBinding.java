/*
 * Holds typed, final references to the fifteen child views of a file result item whose root is a
 * ConstraintLayout, including two LottieAnimationView views and a ConstraintLayout Group. The
 * static bind method receives a view the caller already inflated and looks each child up by id in
 * a fixed order. It either returns a complete instance or throws, naming the first id it could not
 * find. Nine of its ids, such as from, iv_doc_type and tv_file_size, are the same ones
 * FileItemBinding looks up, so both bindings expect those views under the same ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

public final class FileResultBinding implements ViewBinding {
  /**
   * The view given to bind, reachable only through getRoot; every public field is a descendant
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView fileLoading;

  @NonNull
  public final TextView from;

  /**
   * A Group is bound like any other view here; bind only checks that it exists, not which views it
   * references.
   */
  @NonNull
  public final Group gpTranslateResult;

  @NonNull
  public final ImageView iconState;

  @NonNull
  public final ConstraintLayout imageSuccessView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imgToDownload;

  @NonNull
  public final ImageView ivDocType;

  @NonNull
  public final LottieAnimationView lvProgressLoad;

  /**
   * Filled from the id to rather than an id matching the field name.
   */
  @NonNull
  public final TextView toLabel;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvTranslateState;

  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private FileResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView fileLoading, @NonNull TextView from,
      @NonNull Group gpTranslateResult, @NonNull ImageView iconState,
      @NonNull ConstraintLayout imageSuccessView, @NonNull ImageView imageView4,
      @NonNull ImageView imgToDownload, @NonNull ImageView ivDocType,
      @NonNull LottieAnimationView lvProgressLoad, @NonNull TextView toLabel,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvReload,
      @NonNull TextView tvTranslateState, @NonNull View view) {
    this.rootView = rootView;
    this.fileLoading = fileLoading;
    this.from = from;
    this.gpTranslateResult = gpTranslateResult;
    this.iconState = iconState;
    this.imageSuccessView = imageSuccessView;
    this.imageView4 = imageView4;
    this.imgToDownload = imgToDownload;
    this.ivDocType = ivDocType;
    this.lvProgressLoad = lvProgressLoad;
    this.toLabel = toLabel;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvReload = tvReload;
    this.tvTranslateState = tvTranslateState;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout. The cast at the end runs only after all
   * fifteen lookups succeed, so a wrong root type surfaces as ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public static FileResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so when a check breaks out it still holds the id that
    // failed. With file_loading present and from absent, the second check breaks and the message
    // names from, while the thirteen later ids go unchecked.
    missingId: {
      id = R.id.file_loading;
      LottieAnimationView fileLoading = ViewBindings.findChildViewById(rootView, id);
      if (fileLoading == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.gp_translate_result;
      Group gpTranslateResult = ViewBindings.findChildViewById(rootView, id);
      if (gpTranslateResult == null) {
        break missingId;
      }

      id = R.id.icon_state;
      ImageView iconState = ViewBindings.findChildViewById(rootView, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.image_success_view;
      ConstraintLayout imageSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessView == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.img_to_download;
      ImageView imgToDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgToDownload == null) {
        break missingId;
      }

      id = R.id.iv_doc_type;
      ImageView ivDocType = ViewBindings.findChildViewById(rootView, id);
      if (ivDocType == null) {
        break missingId;
      }

      id = R.id.lv_progress_load;
      LottieAnimationView lvProgressLoad = ViewBindings.findChildViewById(rootView, id);
      if (lvProgressLoad == null) {
        break missingId;
      }

      id = R.id.to;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_translate_state;
      TextView tvTranslateState = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateState == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FileResultBinding((ConstraintLayout) rootView, fileLoading, from, gpTranslateResult,
          iconState, imageSuccessView, imageView4, imgToDownload, ivDocType, lvProgressLoad, toLabel,
          tvFileName, tvFileSize, tvReload, tvTranslateState, view);
    }
    // Turns the id into its resource name; getResourceName itself throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get an instance with a null field, matching the NonNull
    // annotations on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
