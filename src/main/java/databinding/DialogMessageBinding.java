/*
 * View binding for the dialog_message layout. inflate builds the layout and passes the root to
 * bind. bind finds the six views in a fixed order: close, title, content, left button, right
 * button, single button. All six are required, even though the dialog shows either the two side
 * buttons or the single one, so the layout must hold every one of them. The first missing view
 * stops the search and throws a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * Message dialog of the login SDK (layout dialog_message): close, title, content, and either two
 * side buttons or one button.
 */
public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDialogBtnLeft;

  @NonNull
  public final TextView tvDialogBtnRight;

  @NonNull
  public final TextView tvDialogBtnOne;

  private DialogMessageBinding(@NonNull View rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvDialogBtnLeft, @NonNull TextView tvDialogBtnRight, @NonNull TextView tvDialogBtnOne) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvDialogBtnLeft = tvDialogBtnLeft;
    this.tvDialogBtnRight = tvDialogBtnRight;
    this.tvDialogBtnOne = tvDialogBtnOne;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so a break carries the id of the first absent view. If
    // only tv_dialog_btn_one is missing, the first five views are found and the error names
    // tv_dialog_btn_one.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_left;
      TextView tvDialogBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnLeft == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_right;
      TextView tvDialogBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnRight == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_one;
      TextView tvDialogBtnOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnOne == null) {
        break missingId;
      }

      return new DialogMessageBinding(rootView, ivClose, tvTitle, tvContent, tvDialogBtnLeft, tvDialogBtnRight, tvDialogBtnOne);
    }
    // Building the message reads the resource name, so the exception text names the missing view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
