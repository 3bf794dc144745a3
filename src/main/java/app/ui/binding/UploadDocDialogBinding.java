/*
 * Holds the upload and moreContent labels of dialog_upload_doc. Inflating builds the tree,
 * optionally adds it to a parent, and hands the root to bind. bind checks upload first and
 * more_content second, building the binding only when both are found and otherwise throwing with
 * the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the dialog_upload_doc layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class UploadDocDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView upload;

  @NonNull
  public final TextView moreContent;

  private UploadDocDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView upload, @NonNull TextView moreContent) {
    this.rootView = rootView;
    this.upload = upload;
    this.moreContent = moreContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadDocDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadDocDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while attach stays false. Attaching happens next and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadDocDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // Only reached when upload was found; if this lookup fails, the message names more_content.
      id = R.id.more_content;
      TextView moreContent = ViewBindings.findChildViewById(rootView, id);
      if (moreContent == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout fails on this cast, after both lookups.
      return new UploadDocDialogBinding((LinearLayout) rootView, upload, moreContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
