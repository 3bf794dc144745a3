/*
 * Exposes the views of the layout_doc_trans_upload layout: the file name and state labels, the
 * recognize_progress bar, and the re_choose and start_translate actions. inflate produces the view
 * tree and passes it to bind, which resolves the five views by id and stores them in final fields,
 * and getRoot returns the same tree. A missing view never yields a half-filled binding, because
 * bind either returns with every field set or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the layout_doc_trans_upload layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class DocTransUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView state;

  @NonNull
  public final ProgressBar recognizeProgress;

  @NonNull
  public final TextView reChoose;

  @NonNull
  public final TextView startTranslate;

  private DocTransUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName, @NonNull TextView state, @NonNull ProgressBar recognizeProgress, @NonNull TextView reChoose, @NonNull TextView startTranslate) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.state = state;
    this.recognizeProgress = recognizeProgress;
    this.reChoose = reChoose;
    this.startTranslate = startTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocTransUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocTransUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Adding the root by hand afterwards keeps
    // the return value as the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_doc_trans_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocTransUploadBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.file_name;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, so an id placed on the root is not found here.
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.recognize_progress;
      ProgressBar recognizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeProgress == null) {
        break missingId;
      }

      id = R.id.re_choose;
      TextView reChoose = ViewBindings.findChildViewById(rootView, id);
      if (reChoose == null) {
        break missingId;
      }

      id = R.id.start_translate;
      TextView startTranslate = ViewBindings.findChildViewById(rootView, id);
      if (startTranslate == null) {
        break missingId;
      }

      return new DocTransUploadBinding((LinearLayout) rootView, fileName, state, recognizeProgress, reChoose, startTranslate);
    }
    // Reached only through a break, with id holding the last id assigned. For example, it holds
    // recognize_progress when the file name and state were found but the progress bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
