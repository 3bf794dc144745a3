/*
 * Binds R.layout.activity_offline_manage and hands out its six required descendants as typed
 * fields, among them a SwitchMaterial, a RecyclerView and EmptyView and TitleBar views. inflate
 * creates the tree and delegates to bind. bind resolves the IDs in field order and either builds
 * the binding or throws NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cysalio.translate.master.view.EmptyView;
import com.cysalio.translate.master.view.TitleBar;
import com.tools.app.R;

public final class OfflineManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView empty;

  @NonNull
  public final SwitchMaterial offlineSwitch;

  @NonNull
  public final TextView offlineTip;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar topBar;

  private OfflineManageBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView empty,
      @NonNull SwitchMaterial offlineSwitch, @NonNull TextView offlineTip,
      @NonNull TextView offlineTitle, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar topBar) {
    // The constructor only stores references and does not touch the views, so any setup of their
    // state is up to the caller.
    this.rootView = rootView;
    this.empty = empty;
    this.offlineSwitch = offlineSwitch;
    this.offlineTip = offlineTip;
    this.offlineTitle = offlineTitle;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineManageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false keeps the inflater from attaching; the attachToParent flag is honored
    // separately by addView.
    View root = inflater.inflate(R.layout.activity_offline_manage, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineManageBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty;
      EmptyView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.offline_switch;
      // The implicit cast on assignment checks the type: a view under this ID that is not a
      // SwitchMaterial throws ClassCastException.
      SwitchMaterial offlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (offlineSwitch == null) {
        break missingId;
      }

      id = R.id.offline_tip;
      TextView offlineTip = ViewBindings.findChildViewById(rootView, id);
      if (offlineTip == null) {
        break missingId;
      }

      id = R.id.offline_title;
      TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All six views were found; the root cast needs a ConstraintLayout at the top of the layout.
      return new OfflineManageBinding((ConstraintLayout) rootView, empty, offlineSwitch, offlineTip,
          offlineTitle, recyclerView, topBar);
    }
    // Example: if offline_tip is absent, the empty and offline_switch lookups pass, id becomes
    // R.id.offline_tip and the break fires, so that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
