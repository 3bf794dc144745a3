/*
 * Binds one voice translation list item's view tree to twenty-four typed public fields. bind takes
 * an already inflated root and searches under it for each child id in a fixed order. If every
 * child is found, it builds an object whose fields are set once and never change. On the first
 * missing id it throws a NullPointerException naming that id. This class has no inflate method, so
 * the caller supplies the tree and decides when to show, hide, or fill each view. getRoot returns
 * the same root that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

/**
 * @noinspection NullableProblems
 */
public final class VoiceTranslateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView from;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references, so one
   * call shows or hides that whole set.
   */
  @NonNull
  public final Group gpRecipientVoice;

  /**
   * Another Group with the same visibility behavior, separate from gpRecipientVoice so each set of
   * views can be toggled on its own.
   */
  @NonNull
  public final Group gpSenderVoice;

  /**
   * Group with the same visibility behavior; it appears under the same id name in
   * TranslateItemBinding.
   */
  @NonNull
  public final Group gpTranslateResult;

  @NonNull
  public final ImageView iconState;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPlayVoice;

  /**
   * Typed as LottieAnimationView. A layout that declares this id on another class makes bind fail
   * with ClassCastException at the lookup.
   */
  @NonNull
  public final LottieAnimationView lvTransLoad;

  /**
   * Same type rule as lvTransLoad; the two are separate fields, so each can be controlled
   * independently.
   */
  @NonNull
  public final LottieAnimationView lvVoiceLoad;

  @NonNull
  public final ImageView singleTextCopy;

  @NonNull
  public final ImageView singleTextDel;

  @NonNull
  public final ImageView singleTextFrame;

  @NonNull
  public final LottieAnimationView singleTextPlay;

  @NonNull
  public final ConstraintLayout successView;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvTranslateState;

  @NonNull
  public final TextView tvVoiceState;

  @NonNull
  public final TextView voiceTextSource;

  @NonNull
  public final TextView voiceTextTarget;

  /**
   * Held as a plain View, so any widget class with this id satisfies bind.
   */
  @NonNull
  public final View voiceTip;

  /**
   * Private. Only bind calls it, with the cast root and then all twenty-four children in field
   * order, so no field is ever null.
   */
  private VoiceTranslateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView from,
      @NonNull Group gpRecipientVoice, @NonNull Group gpSenderVoice,
      @NonNull Group gpTranslateResult, @NonNull ImageView iconState,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView ivCopy,
      @NonNull ImageView ivEdit, @NonNull ImageView ivPlayVoice,
      @NonNull LottieAnimationView lvTransLoad, @NonNull LottieAnimationView lvVoiceLoad,
      @NonNull ImageView singleTextCopy, @NonNull ImageView singleTextDel,
      @NonNull ImageView singleTextFrame, @NonNull LottieAnimationView singleTextPlay,
      @NonNull ConstraintLayout successView, @NonNull TextView to, @NonNull TextView tvReload,
      @NonNull TextView tvTranslateState, @NonNull TextView tvVoiceState,
      @NonNull TextView voiceTextSource, @NonNull TextView voiceTextTarget,
      @NonNull View voiceTip) {
    this.rootView = rootView;
    this.from = from;
    this.gpRecipientVoice = gpRecipientVoice;
    this.gpSenderVoice = gpSenderVoice;
    this.gpTranslateResult = gpTranslateResult;
    this.iconState = iconState;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.ivCopy = ivCopy;
    this.ivEdit = ivEdit;
    this.ivPlayVoice = ivPlayVoice;
    this.lvTransLoad = lvTransLoad;
    this.lvVoiceLoad = lvVoiceLoad;
    this.singleTextCopy = singleTextCopy;
    this.singleTextDel = singleTextDel;
    this.singleTextFrame = singleTextFrame;
    this.singleTextPlay = singleTextPlay;
    this.successView = successView;
    this.to = to;
    this.tvReload = tvReload;
    this.tvTranslateState = tvTranslateState;
    this.tvVoiceState = tvVoiceState;
    this.voiceTextSource = voiceTextSource;
    this.voiceTextTarget = voiceTextTarget;
    this.voiceTip = voiceTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceTranslateItemBinding bind(@NonNull View view) {
    // id is updated before every lookup. After a null result, the break leaves id naming that
    // view, and the later lookups never run. Example: if lv_trans_load is missing, the message
    // names lv_trans_load, even if lv_voice_load is also missing.
    int id;
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(view, id);
      if (from == null) {
        break missingId;
      }

      // Group helpers sit in the view tree like other children, so each one must exist under the
      // given root or bind fails.
      id = R.id.gp_recipient_voice;
      Group gpRecipientVoice = ViewBindings.findChildViewById(view, id);
      if (gpRecipientVoice == null) {
        break missingId;
      }

      id = R.id.gp_sender_voice;
      Group gpSenderVoice = ViewBindings.findChildViewById(view, id);
      if (gpSenderVoice == null) {
        break missingId;
      }

      id = R.id.gp_translate_result;
      Group gpTranslateResult = ViewBindings.findChildViewById(view, id);
      if (gpTranslateResult == null) {
        break missingId;
      }

      id = R.id.icon_state;
      ImageView iconState = ViewBindings.findChildViewById(view, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(view, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(view, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(view, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(view, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_play_voice;
      ImageView ivPlayVoice = ViewBindings.findChildViewById(view, id);
      if (ivPlayVoice == null) {
        break missingId;
      }

      // The assignment casts the found view to LottieAnimationView. A wrong view class for this id
      // throws ClassCastException rather than going to the missing-id path.
      id = R.id.lv_trans_load;
      LottieAnimationView lvTransLoad = ViewBindings.findChildViewById(view, id);
      if (lvTransLoad == null) {
        break missingId;
      }

      id = R.id.lv_voice_load;
      LottieAnimationView lvVoiceLoad = ViewBindings.findChildViewById(view, id);
      if (lvVoiceLoad == null) {
        break missingId;
      }

      id = R.id.single_text_copy;
      ImageView singleTextCopy = ViewBindings.findChildViewById(view, id);
      if (singleTextCopy == null) {
        break missingId;
      }

      id = R.id.single_text_del;
      ImageView singleTextDel = ViewBindings.findChildViewById(view, id);
      if (singleTextDel == null) {
        break missingId;
      }

      id = R.id.single_text_frame;
      ImageView singleTextFrame = ViewBindings.findChildViewById(view, id);
      if (singleTextFrame == null) {
        break missingId;
      }

      id = R.id.single_text_play;
      LottieAnimationView singleTextPlay = ViewBindings.findChildViewById(view, id);
      if (singleTextPlay == null) {
        break missingId;
      }

      id = R.id.success_view;
      ConstraintLayout successView = ViewBindings.findChildViewById(view, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(view, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(view, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_translate_state;
      TextView tvTranslateState = ViewBindings.findChildViewById(view, id);
      if (tvTranslateState == null) {
        break missingId;
      }

      id = R.id.tv_voice_state;
      TextView tvVoiceState = ViewBindings.findChildViewById(view, id);
      if (tvVoiceState == null) {
        break missingId;
      }

      id = R.id.voice_text_source;
      TextView voiceTextSource = ViewBindings.findChildViewById(view, id);
      if (voiceTextSource == null) {
        break missingId;
      }

      id = R.id.voice_text_target;
      TextView voiceTextTarget = ViewBindings.findChildViewById(view, id);
      if (voiceTextTarget == null) {
        break missingId;
      }

      id = R.id.voice_tip;
      // Last required lookup; only after it succeeds is the binding built.
      View voiceTip = ViewBindings.findChildViewById(view, id);
      if (voiceTip == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Otherwise it throws
      // ClassCastException, even though every child was found.
      return new VoiceTranslateItemBinding((ConstraintLayout) view, from, gpRecipientVoice,
          gpSenderVoice, gpTranslateResult, iconState, imageView4, imageView5, ivCopy, ivEdit,
          ivPlayVoice, lvTransLoad, lvVoiceLoad, singleTextCopy, singleTextDel, singleTextFrame,
          singleTextPlay, successView, to, tvReload, tvTranslateState, tvVoiceState,
          voiceTextSource, voiceTextTarget, voiceTip);
    }
    // Only reached by a break from the block. getResourceName turns the recorded numeric id into a
    // readable name for the NullPointerException message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
