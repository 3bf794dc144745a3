/*
 * Binds the activity_doc_record layout: inflate or bind locate its 10 required descendant views
 * and expose them as typed non-null fields, with getRoot returning the ConstraintLayout root. A
 * failed lookup aborts the whole bind with an exception naming that view's ID, so a caller gets
 * either every field or no binding at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.view.EmptyView;
import com.cysalio.translate.master.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.R;

public final class DocRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton deleteAll;

  @NonNull
  public final View deleteDivider;

  /**
   * Visibility set on this Group is applied to all views the layout lists for it, so they can be
   * shown or hidden as one unit.
   */
  @NonNull
  public final Group deleteGroup;

  @NonNull
  public final MaterialButton deleteSelect;

  @NonNull
  public final TextView docTranslateWarning;

  @NonNull
  public final TextView edit;

  @NonNull
  public final EmptyView empty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * In this layout the top_bar ID is a TitleBar; the same ID name is bound as a ConstraintLayout
   * in DocTranslateResultBinding, so the field type follows this layout only.
   */
  @NonNull
  public final TitleBar topBar;

  /**
   * Only bind calls this, after confirming each of the ten views exists.
   */
  private DocRecordBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton deleteAll,
      @NonNull View deleteDivider, @NonNull Group deleteGroup,
      @NonNull MaterialButton deleteSelect, @NonNull TextView docTranslateWarning,
      @NonNull TextView edit, @NonNull EmptyView empty, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar topBar) {
    this.rootView = rootView;
    this.deleteAll = deleteAll;
    this.deleteDivider = deleteDivider;
    this.deleteGroup = deleteGroup;
    this.deleteSelect = deleteSelect;
    this.docTranslateWarning = docTranslateWarning;
    this.edit = edit;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places getRoot() afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the layout's own root rather than the
    // parent; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_doc_record, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocRecordBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // After a break out of this block, id is the ID of the lookup that returned null.
    missingId: {
      // Order matters for reporting: with delete_all present but edit and empty both missing, the
      // break happens at edit and the message names edit alone.
      id = R.id.delete_all;
      MaterialButton deleteAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.delete_divider;
      View deleteDivider = ViewBindings.findChildViewById(rootView, id);
      if (deleteDivider == null) {
        break missingId;
      }

      id = R.id.delete_group;
      Group deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.delete_select;
      MaterialButton deleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelect == null) {
        break missingId;
      }

      id = R.id.doc_translate_warning;
      TextView docTranslateWarning = ViewBindings.findChildViewById(rootView, id);
      if (docTranslateWarning == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.empty;
      EmptyView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all ten lookups succeed, so a root of
      // another type fails with ClassCastException rather than with a missing-view message.
      return new DocRecordBinding((ConstraintLayout) rootView, deleteAll, deleteDivider, deleteGroup,
          deleteSelect, docTranslateWarning, edit, empty, recyclerView, refreshLayout, topBar);
    }
    // getResourceName yields the "package:id/name" form, e.g. "<package>:id/recycler_view" when
    // the recycler_view lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
