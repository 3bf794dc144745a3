/*
 * Wraps an inflated item_lang_choose tree so callers reach its name label, download progress bar
 * and offline icon through fields instead of repeated findViewById calls. The inflate overloads
 * build the tree, optionally add it to a parent, and pass the root to bind, which checks the three
 * ids in order. The first missing view stops the lookups and is reported by its resource name, so
 * a binding exists only when all three views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the item_lang_choose layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class LangChooseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView offlineIcon;

  private LangChooseItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull ProgressBar downloadProgress, @NonNull ImageView offlineIcon) {
    this.rootView = rootView;
    this.name = name;
    this.downloadProgress = downloadProgress;
    this.offlineIcon = offlineIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no container supplies layout params, and the caller must add the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used here for layout params only. It is added to below and must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lang_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangChooseItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.download_progress;
      // Assigned to a ProgressBar local, so a view of another class with this id throws
      // ClassCastException here rather than the missing-id exception.
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.offline_icon;
      ImageView offlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineIcon == null) {
        break missingId;
      }

      // The cast happens last, so a wrong root type is only noticed once all three children exist.
      return new LangChooseItemBinding((LinearLayout) rootView, name, downloadProgress, offlineIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
