/*
 * Wraps the layout_ocr_text_result_footer layout, whose seven text views are named for actions:
 * convert, copy, download, Excel, PDF, save and Word. Callers create the binding through either
 * inflate overload, both of which end in bind, or call bind directly on an existing footer view.
 * bind resolves the seven ids in the order the fields are declared and builds the binding only
 * when all are found, so callers can use any field without a null check.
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

import com.tools.app.R;

public final class ResultFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionConvert;

  @NonNull
  public final TextView actionCopy;

  @NonNull
  public final TextView actionDownload;

  @NonNull
  public final TextView actionExcel;

  @NonNull
  public final TextView actionPdf;

  @NonNull
  public final TextView actionSave;

  @NonNull
  public final TextView actionWord;

  private ResultFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionConvert,
      @NonNull TextView actionCopy, @NonNull TextView actionDownload, @NonNull TextView actionExcel,
      @NonNull TextView actionPdf, @NonNull TextView actionSave, @NonNull TextView actionWord) {
    this.rootView = rootView;
    this.actionConvert = actionConvert;
    this.actionCopy = actionCopy;
    this.actionDownload = actionDownload;
    this.actionExcel = actionExcel;
    this.actionPdf = actionPdf;
    this.actionSave = actionSave;
    this.actionWord = actionWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are dropped and
   * the caller must give the root layout params when placing it.
   */
  @NonNull
  public static ResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the footer root itself. Passing true would
    // return the parent, and bind would then search the parent instead.
    View root = inflater.inflate(R.layout.layout_ocr_text_result_footer, parent, false);
    // Attaching afterwards needs a non-null parent; a null parent with attachToParent true throws
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null jumps past the return. For example, if action_convert through
    // action_excel resolve but action_pdf does not, id still holds R.id.action_pdf and the thrown
    // message names it.
    missingId: {
      id = R.id.action_convert;
      TextView actionConvert = ViewBindings.findChildViewById(rootView, id);
      if (actionConvert == null) {
        break missingId;
      }

      id = R.id.action_copy;
      TextView actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_download;
      TextView actionDownload = ViewBindings.findChildViewById(rootView, id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_excel;
      TextView actionExcel = ViewBindings.findChildViewById(rootView, id);
      if (actionExcel == null) {
        break missingId;
      }

      id = R.id.action_pdf;
      TextView actionPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_word;
      TextView actionWord = ViewBindings.findChildViewById(rootView, id);
      if (actionWord == null) {
        break missingId;
      }

      // The root cast means only a footer whose root is a ConstraintLayout can be bound.
      return new ResultFooterBinding((ConstraintLayout) rootView, actionConvert, actionCopy,
          actionDownload, actionExcel, actionPdf, actionSave, actionWord);
    }
    // The message carries the full resource name of the first missing id, which points directly at
    // the layout entry that has to be restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
