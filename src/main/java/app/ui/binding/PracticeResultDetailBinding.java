/*
 * Binds a detailed practice result layout, exposing its ConstraintLayout root and thirteen
 * required children as final fields. It shares the ids correct, percent, tip and the two buttons
 * with the plain practice result binding and adds a data_view container and two plain views, line1
 * and line2. Binding starts from a view the caller has already inflated, since no layout resource
 * is named here. bind resolves the children in declaration order and throws for the first one it
 * cannot find, so a layout lacking data_view, line1 or line2 cannot be bound even if every shared
 * id is present.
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

public final class PracticeResultDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView correct;

  @NonNull
  public final TextView correctTitle;

  /**
   * A nested ConstraintLayout found by id among the root's descendants, not the root itself.
   */
  @NonNull
  public final ConstraintLayout dataView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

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

  private PracticeResultDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView correct,
      @NonNull TextView correctTitle, @NonNull ConstraintLayout dataView, @NonNull ImageView icon,
      @NonNull View line1, @NonNull View line2, @NonNull TextView percent,
      @NonNull TextView percentTitle, @NonNull MaterialButton practiceForgot,
      @NonNull MaterialButton restart, @NonNull TextView tip, @NonNull TextView wrong,
      @NonNull TextView wrongTitle) {
    this.root = root;
    this.correct = correct;
    this.correctTitle = correctTitle;
    this.dataView = dataView;
    this.icon = icon;
    this.line1 = line1;
    this.line2 = line2;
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
   * The caller inflates the layout and passes its root; this method does no inflation and attaches
   * nothing.
   */
  @NonNull
  public static PracticeResultDetailBinding bind(@NonNull View rootView) {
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

      id = R.id.data_view;
      ConstraintLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line1;
      // Declared as View, so the generic lookup's cast cannot fail here, unlike the typed lookups
      // around it.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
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

      // The root cast requires the supplied view to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new PracticeResultDetailBinding((ConstraintLayout) rootView, correct, correctTitle,
          dataView, icon, line1, line2, percent, percentTitle, practiceForgot, restart, tip, wrong,
          wrongTitle);
    }
    // Control reaches here only through a break, so id is the first unresolved id in lookup order;
    // if both line1 and wrong were absent, the message would name line1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
