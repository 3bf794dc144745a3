/*
 * Binds a practice result layout, exposing its ConstraintLayout root and ten required children,
 * among them two MaterialButtons, as final fields. Binding starts only from a view the caller has
 * already inflated, since this class names no layout resource. bind resolves every child by id in
 * declaration order and either constructs the instance or throws for the first id it cannot find.
 * The fields never change after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

public final class PracticeResultBinding implements ViewBinding {
  /**
   * Returned through getRoot typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView correct;

  @NonNull
  public final TextView correctTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView percentTitle;

  @NonNull
  public final MaterialButton practiceForgot;

  @NonNull
  public final MaterialButton restart;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView wrong;

  @NonNull
  public final TextView wrongTitle;

  private PracticeResultBinding(@NonNull ConstraintLayout root, @NonNull TextView correct,
      @NonNull TextView correctTitle, @NonNull ImageView icon, @NonNull TextView percent,
      @NonNull TextView percentTitle, @NonNull MaterialButton practiceForgot,
      @NonNull MaterialButton restart, @NonNull TextView tip, @NonNull TextView wrong,
      @NonNull TextView wrongTitle) {
    this.root = root;
    this.correct = correct;
    this.correctTitle = correctTitle;
    this.icon = icon;
    this.percent = percent;
    this.percentTitle = percentTitle;
    this.practiceForgot = practiceForgot;
    this.restart = restart;
    this.tip = tip;
    this.wrong = wrong;
    this.wrongTitle = wrongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The caller must inflate the layout itself and pass its root; the lookup searches that root's
   * descendants for each id.
   */
  @NonNull
  public static PracticeResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.correct;
      TextView correct = ViewBindings.findChildViewById(rootView, id);
      if (correct == null) {
        break missingId;
      }

      id = R.id.correct_title;
      TextView correctTitle = ViewBindings.findChildViewById(rootView, id);
      if (correctTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.percent_title;
      TextView percentTitle = ViewBindings.findChildViewById(rootView, id);
      if (percentTitle == null) {
        break missingId;
      }

      id = R.id.practice_forgot;
      // findChildViewById is generic and casts to the declared type, so a view of another class
      // under this id throws ClassCastException instead of returning null.
      MaterialButton practiceForgot = ViewBindings.findChildViewById(rootView, id);
      if (practiceForgot == null) {
        break missingId;
      }

      id = R.id.restart;
      MaterialButton restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.wrong;
      TextView wrong = ViewBindings.findChildViewById(rootView, id);
      if (wrong == null) {
        break missingId;
      }

      id = R.id.wrong_title;
      TextView wrongTitle = ViewBindings.findChildViewById(rootView, id);
      if (wrongTitle == null) {
        break missingId;
      }

      // Every lookup above succeeded; the root cast still throws if the supplied view is not a
      // ConstraintLayout.
      return new PracticeResultBinding((ConstraintLayout) rootView, correct, correctTitle, icon,
          percent, percentTitle, practiceForgot, restart, tip, wrong, wrongTitle);
    }
    // Only the first missing id in lookup order is named; with correct present but correct_title
    // absent, the message names correct_title regardless of later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
