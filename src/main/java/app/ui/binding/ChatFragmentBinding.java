/*
 * View binding for the fragment_chat layout. inflate creates it and bind collects its title bar,
 * refresh layout, list and mic and delete controls from the root's subtree in a fixed order. The
 * first absent id makes bind throw a NullPointerException with that id's resource name, so a
 * returned binding never holds a null view. The fragment reaches every view through the public
 * fields and the LinearLayout from getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalio.translate.master.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.R;

/**
 * Binding for the fragment_chat layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class ChatFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this with the LinearLayout type instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar topBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView zhMic;

  @NonNull
  public final TextView en;

  @NonNull
  public final ImageView enMic;

  /**
   * Private. bind is the only caller, and it passes views it has already found.
   */
  private ChatFragmentBinding(@NonNull LinearLayout rootView, @NonNull TitleBar topBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView delete, @NonNull ImageView zhMic, @NonNull TextView en, @NonNull ImageView enMic) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.delete = delete;
    this.zhMic = zhMic;
    this.en = en;
    this.enMic = enMic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching is done separately,
    // so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.top_bar;
      // TitleBar is a custom view class, and the generic lookup casts to it, so a view with this
      // id of another type throws ClassCastException.
      TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Lookups run in field order. If top_bar is present but refresh_layout is absent, binding
      // stops here and later ids are not checked.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The root itself is not searched, only its children and their descendants.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.zh_mic;
      ImageView zhMic = ViewBindings.findChildViewById(rootView, id);
      if (zhMic == null) {
        break missingId;
      }

      id = R.id.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = R.id.en_mic;
      ImageView enMic = ViewBindings.findChildViewById(rootView, id);
      if (enMic == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast requires the layout root to be a
      // LinearLayout.
      return new ChatFragmentBinding((LinearLayout) rootView, topBar, refreshLayout, recyclerView, delete, zhMic, en, enMic);
    }
    // getResourceName turns the last assigned id into its name, for example the refresh_layout
    // resource when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
