/*
 * Binds the dialog_talking layout, exposing a mic image, two text views, a background View and a
 * SoundWaveView. inflate builds the tree and passes its root to bind, which finds each child once
 * and constructs the holder with final fields. A missing child stops binding with a
 * NullPointerException naming the first absent id. Several field names differ from their ids, so
 * the mapping in bind is the way to relate a field to the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.a.view.SoundWaveView;
import com.tools.app.R;

public final class TalkingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final SoundWaveView soundWave;

  @NonNull
  public final View takingBackground;

  /**
   * Takes takingBackground before soundWave, matching the lookup order in bind rather than field
   * declaration order.
   */
  private TalkingDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView micIcon,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull View takingBackground, @NonNull SoundWaveView soundWave) {
    this.root = root;
    this.micIcon = micIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.takingBackground = takingBackground;
    this.soundWave = soundWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TalkingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_talking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkingDialogBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      // The id iv_mic is stored in the field micIcon.
      id = R.id.iv_mic;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      // textView4 is stored as primaryText and textView5 as secondaryText; swapping these ids
      // would swap the two fields.
      id = R.id.textView4;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.view_taking_bg;
      View takingBackground = ViewBindings.findChildViewById(rootView, id);
      if (takingBackground == null) {
        break missingId;
      }

      id = R.id.wave;
      // Cast to SoundWaveView on assignment; a plain view under id wave throws ClassCastException.
      SoundWaveView soundWave = ViewBindings.findChildViewById(rootView, id);
      if (soundWave == null) {
        break missingId;
      }

      return new TalkingDialogBinding((ConstraintLayout) rootView, micIcon, primaryText,
          secondaryText, takingBackground, soundWave);
    }
    // Example: if only wave is absent, the message names wave, the last id checked, after the four
    // earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
