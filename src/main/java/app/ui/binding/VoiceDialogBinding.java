/*
 * Gives typed access to the six child views of dialog_voice: two icons, two labels, a
 * SoundWaveView and a main button label. Both inflate overloads create the tree and end in bind,
 * which searches below the root for close, keyboard, title, status, wave and main_btn in that
 * order. The binding is built only after all six are found; the first missing one stops the
 * search, and its resource name goes into the exception message. No state is kept apart from the
 * view references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalio.translate.master.a.view.SoundWaveView;
import com.tools.app.R;

/**
 * Binding for the dialog_voice layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class VoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView status;

  /**
   * The only child with a custom view class; bind fails with ClassCastException if the wave id
   * belongs to a view of another class.
   */
  @NonNull
  public final SoundWaveView wave;

  @NonNull
  public final TextView mainBtn;

  private VoiceDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ImageView keyboard, @NonNull TextView title, @NonNull TextView status, @NonNull SoundWaveView wave, @NonNull TextView mainBtn) {
    this.rootView = rootView;
    this.close = close;
    this.keyboard = keyboard;
    this.title = title;
    this.status = status;
    this.wave = wave;
    this.mainBtn = mainBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs the root's layout params; the explicit add below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.wave;
      // Assigned to a SoundWaveView local, which is where a wrong view class for this id would
      // throw.
      SoundWaveView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      id = R.id.main_btn;
      TextView mainBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      // All six lookups succeeded; a root that is not a LinearLayout fails on this cast.
      return new VoiceDialogBinding((LinearLayout) rootView, close, keyboard, title, status, wave, mainBtn);
    }
    // For example, a layout that lacks main_btn gives a message ending in id/main_btn, after the
    // five earlier views were found and discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
