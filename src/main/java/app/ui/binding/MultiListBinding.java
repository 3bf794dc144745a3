/*
 * Holds typed references to the children of one inflated layout whose root is a ConstraintLayout:
 * a RecyclerView, a title text and icon, and a success group with count, original and translate
 * texts plus save, share and trans icons. Callers get an instance only through bind, which takes
 * an already-inflated root view and looks up each child by resource ID. The private constructor
 * stores the results in final fields so later reads need no further lookups. getRoot hands back
 * the same root that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * Every field is final and assigned once, so an instance keeps pointing at the views found when
 * bind ran; a newly inflated hierarchy needs a new binding.
 */
public final class MultiListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView successCount;

  @NonNull
  public final TextView successOriginal;

  @NonNull
  public final ImageView successSave;

  @NonNull
  public final ImageView successShare;

  @NonNull
  public final ImageView successTrans;

  @NonNull
  public final TextView successTranslate;

  /**
   * successView is a ConstraintLayout found below rootView, not the root itself.
   */
  @NonNull
  public final ConstraintLayout successView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Private, so bind is the only way in, and bind passes no argument until its lookup has returned
   * non-null.
   */
  private MultiListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView successCount, @NonNull TextView successOriginal,
      @NonNull ImageView successSave, @NonNull ImageView successShare,
      @NonNull ImageView successTrans, @NonNull TextView successTranslate,
      @NonNull ConstraintLayout successView, @NonNull TextView title, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.list = list;
    this.successCount = successCount;
    this.successOriginal = successOriginal;
    this.successSave = successSave;
    this.successShare = successShare;
    this.successTrans = successTrans;
    this.successTranslate = successTranslate;
    this.successView = successView;
    this.title = title;
    this.titleIcon = titleIcon;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ConstraintLayout, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiListBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. For example, if multi_list exists but multi_success_count does not, id equals
    // R.id.multi_success_count at the break, and the exception message names that resource.
    missingId: {
      id = R.id.multi_list;
      // The generic result type is inferred from the assignment, so a view with this ID but
      // another class fails with ClassCastException here rather than yielding null.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.multi_success_count;
      TextView successCount = ViewBindings.findChildViewById(rootView, id);
      if (successCount == null) {
        break missingId;
      }

      id = R.id.multi_success_original;
      TextView successOriginal = ViewBindings.findChildViewById(rootView, id);
      if (successOriginal == null) {
        break missingId;
      }

      id = R.id.multi_success_save;
      ImageView successSave = ViewBindings.findChildViewById(rootView, id);
      if (successSave == null) {
        break missingId;
      }

      id = R.id.multi_success_share;
      ImageView successShare = ViewBindings.findChildViewById(rootView, id);
      if (successShare == null) {
        break missingId;
      }

      id = R.id.multi_success_trans;
      ImageView successTrans = ViewBindings.findChildViewById(rootView, id);
      if (successTrans == null) {
        break missingId;
      }

      id = R.id.multi_success_translate;
      TextView successTranslate = ViewBindings.findChildViewById(rootView, id);
      if (successTranslate == null) {
        break missingId;
      }

      id = R.id.multi_success_view;
      ConstraintLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // The lookup is scoped to rootView, so an ID also used in other layouts matches only a view
      // under this root.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new MultiListBinding((ConstraintLayout) rootView, list, successCount, successOriginal,
          successSave, successShare, successTrans, successTranslate, successView, title, titleIcon);
    }
    // This point is reached only through a break, so id is the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a missing view is reported at bind time instead of
    // as a bare null dereference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
