/*
 * Binds R.layout.activity_phrase_group and exposes four required descendants as typed fields: an
 * ImageView, a RecyclerView, an inner ConstraintLayout and a TitleBar. The inflate overloads build
 * and optionally attach the tree. bind then resolves each ID and either constructs the binding or
 * throws NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.view.TitleBar;
import com.tools.app.R;

public final class PhraseGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createFolder;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * An inner ConstraintLayout found by R.id.top, separate from rootView, which is the layout's
   * outer ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TitleBar topBar;

  private PhraseGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView createFolder,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout top,
      @NonNull TitleBar topBar) {
    this.rootView = rootView;
    this.createFolder = createFolder;
    this.recyclerView = recyclerView;
    this.top = top;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhraseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhraseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phrase_group, parent, false);
    // When attachToParent is true, a null parent makes this throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhraseGroupBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups run create_folder, recycler_view, top, top_bar; if several are missing, only the
      // earliest in that order is reported.
      id = R.id.create_folder;
      ImageView createFolder = ViewBindings.findChildViewById(rootView, id);
      if (createFolder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All four checks passed. The root itself is never looked up by ID, only cast, so it must be
      // a ConstraintLayout.
      return new PhraseGroupBinding((ConstraintLayout) rootView, createFolder, recyclerView, top,
          topBar);
    }
    // id holds the ID whose lookup returned null, since every step assigns it right before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
