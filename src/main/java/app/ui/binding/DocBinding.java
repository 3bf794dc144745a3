/*
 * Wraps the activity_doc layout so callers reach its 17 named descendant views through typed final
 * fields instead of repeated lookups. Every instance comes from bind. The inflate overloads call
 * it right after inflating, and callers may also run it on a tree they inflated themselves. The
 * private constructor is reached only after all 17 lookups succeed, and the binding keeps those
 * references without looking them up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.ui.view.LangBar;
import com.cysalio.translate.master.view.TitleBar;
import com.tools.app.R;

public final class DocBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it so the
   * caller can place the whole tree, for example with setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final TextView fromTip;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final ConstraintLayout moreContent;

  @NonNull
  public final TextView moreContentSubtitle;

  @NonNull
  public final TextView moreContentTitle;

  @NonNull
  public final TextView moreTitle;

  @NonNull
  public final ConstraintLayout pickBg;

  @NonNull
  public final TextView recordAll;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes the visibility
   * of every view it references in the layout at once.
   */
  @NonNull
  public final Group recordGroup;

  @NonNull
  public final LinearLayout recordList;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView toTip;

  @NonNull
  public final MaterialButton upload;

  /**
   * Private, so bind is the only path to an instance and every argument has already been checked
   * for null before it is stored.
   */
  private DocBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull TextView fromTip, @NonNull LangBar langBar, @NonNull ImageView moreArrow,
      @NonNull ConstraintLayout moreContent, @NonNull TextView moreContentSubtitle,
      @NonNull TextView moreContentTitle, @NonNull TextView moreTitle,
      @NonNull ConstraintLayout pickBg, @NonNull TextView recordAll, @NonNull Group recordGroup,
      @NonNull LinearLayout recordList, @NonNull TextView recordTitle,
      @NonNull AppCompatTextView tips, @NonNull TitleBar titleBar, @NonNull TextView toTip,
      @NonNull MaterialButton upload) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.fromTip = fromTip;
    this.langBar = langBar;
    this.moreArrow = moreArrow;
    this.moreContent = moreContent;
    this.moreContentSubtitle = moreContentSubtitle;
    this.moreContentTitle = moreContentTitle;
    this.moreTitle = moreTitle;
    this.pickBg = pickBg;
    this.recordAll = recordAll;
    this.recordGroup = recordGroup;
    this.recordList = recordList;
    this.recordTitle = recordTitle;
    this.tips = tips;
    this.titleBar = titleBar;
    this.toTip = toTip;
    this.upload = upload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root; the parent, when
    // given, still lets the root's layout parameters be built for that parent's type.
    View root = inflater.inflate(R.layout.activity_doc, parent, false);
    // A parent is required whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing view throws with the root already added to
    // the parent.
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root with all 17 IDs beneath it; a root that holds every ID but is
   * another type passes the lookups and then fails the cast with ClassCastException.
   */
  @NonNull
  public static DocBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves this labeled block through one break, and id still holds the ID
    // that was being searched at that moment.
    missingId: {
      // The lookup order decides which ID is reported: if both from_tip and upload are absent, id
      // is R.id.from_tip when the break runs, so only from_tip is named.
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.from_tip;
      TextView fromTip = ViewBindings.findChildViewById(rootView, id);
      if (fromTip == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.more_content;
      ConstraintLayout moreContent = ViewBindings.findChildViewById(rootView, id);
      if (moreContent == null) {
        break missingId;
      }

      id = R.id.more_content_subtitle;
      TextView moreContentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (moreContentSubtitle == null) {
        break missingId;
      }

      id = R.id.more_content_title;
      TextView moreContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreContentTitle == null) {
        break missingId;
      }

      id = R.id.more_title;
      TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      id = R.id.pick_bg;
      ConstraintLayout pickBg = ViewBindings.findChildViewById(rootView, id);
      if (pickBg == null) {
        break missingId;
      }

      id = R.id.record_all;
      TextView recordAll = ViewBindings.findChildViewById(rootView, id);
      if (recordAll == null) {
        break missingId;
      }

      id = R.id.record_group;
      Group recordGroup = ViewBindings.findChildViewById(rootView, id);
      if (recordGroup == null) {
        break missingId;
      }

      id = R.id.record_list;
      LinearLayout recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.to_tip;
      TextView toTip = ViewBindings.findChildViewById(rootView, id);
      if (toTip == null) {
        break missingId;
      }

      id = R.id.upload;
      MaterialButton upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // Reached only when all 17 lookups returned a view, which is why every public field can be
      // non-null.
      return new DocBinding((ConstraintLayout) rootView, anchor, fromTip, langBar, moreArrow,
          moreContent, moreContentSubtitle, moreContentTitle, moreTitle, pickBg, recordAll,
          recordGroup, recordList, recordTitle, tips, titleBar, toTip, upload);
    }
    // Turns the numeric ID into its "package:id/name" resource name, e.g. "<package>:id/lang_bar"
    // after the lang_bar lookup failed, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
