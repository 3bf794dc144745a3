/*
 * Wraps an already inflated root view that holds eight required children: a LangBar, a plain View
 * with id mask, three ImageViews, a TextView, a SoundWaveView and a ConstraintLayout Layer. Only
 * bind is provided, so the caller must inflate or find the root first. bind resolves the children
 * one by one in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.ui.view.LangBar;
import com.cysalio.translate.master.ui.view.SoundWaveView;
import com.tools.app.R;

public final class VoiceInputOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LangBar langBar;

  /**
   * Declared as a plain View, so a view of any type carrying the mask id satisfies the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ImageView voiceBgIcon;

  @NonNull
  public final ImageView voiceCancelIcon;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final TextView voiceTipText;

  @NonNull
  public final SoundWaveView wave;

  @NonNull
  public final Layer waveLayer;

  private VoiceInputOverlayBinding(@NonNull View rootView, @NonNull LangBar langBar,
      @NonNull View mask, @NonNull ImageView voiceBgIcon,
      @NonNull ImageView voiceCancelIcon, @NonNull ImageView voiceIcon,
      @NonNull TextView voiceTipText, @NonNull SoundWaveView wave, @NonNull Layer waveLayer) {
    this.rootView = rootView;
    this.langBar = langBar;
    this.mask = mask;
    this.voiceBgIcon = voiceBgIcon;
    this.voiceCancelIcon = voiceCancelIcon;
    this.voiceIcon = voiceIcon;
    this.voiceTipText = voiceTipText;
    this.wave = wave;
    this.waveLayer = waveLayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceInputOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.lang_bar;
      // Each lookup's generic return type is inferred from the declared type of the local. A child
      // with the right id but a different class therefore fails with ClassCastException, not with
      // the missing-view exception.
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.voice_bg;
      ImageView voiceBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceBgIcon == null) {
        break missingId;
      }

      id = R.id.voice_cancel;
      ImageView voiceCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceCancelIcon == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voice_tip;
      TextView voiceTipText = ViewBindings.findChildViewById(rootView, id);
      if (voiceTipText == null) {
        break missingId;
      }

      id = R.id.wave;
      SoundWaveView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      id = R.id.wave_layer;
      Layer waveLayer = ViewBindings.findChildViewById(rootView, id);
      if (waveLayer == null) {
        break missingId;
      }

      return new VoiceInputOverlayBinding(rootView, langBar, mask, voiceBgIcon,
          voiceCancelIcon, voiceIcon, voiceTipText, wave, waveLayer);
    }
    // For instance, if lang_bar through voice_tip are present but wave is not, id was last set to
    // the wave id and the message names it. In that case wave_layer is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
