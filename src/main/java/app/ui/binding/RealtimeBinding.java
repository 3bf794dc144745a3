/*
 * Holds typed references to the views of the activity_realtime layout. Both inflate methods end in
 * bind, and a caller may also pass an already inflated root straight to bind. bind looks up each
 * required child by ID in a fixed order, then either builds the binding from all of them or throws
 * naming the first ID it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.a.view.SoundWaveView;
import com.cysalio.translate.master.ui.view.LangBar;
import com.tools.app.R;

/**
 * A ViewBinding creator for the layout <code>activity_realtime.xml</code>.
 */
public final class RealtimeBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a root of any other type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.close; micButton below comes from R.id.mic.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found under R.id.tv_state; tipsText below comes from R.id.tv_tips.
   */
  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView tipsText;

  /**
   * Plain View found under R.id.view2; soundWaveView below comes from R.id.wave.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SoundWaveView soundWaveView;

  /**
   * Private, so bind is the only way to get an instance, and every field therefore holds a view
   * that was actually found.
   */
  private RealtimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull LangBar langBar, @NonNull ImageView micButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView stateText, @NonNull TextView tipsText, @NonNull View divider,
      @NonNull SoundWaveView soundWaveView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.langBar = langBar;
    this.micButton = micButton;
    this.recyclerView = recyclerView;
    this.stateText = stateText;
    this.tipsText = tipsText;
    this.divider = divider;
    this.soundWaveView = soundWaveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent generate the root's layout
    // params, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeBinding bind(@NonNull View rootView) {
    // Each step stores its ID in id before the lookup, so when a lookup returns null and the block
    // is left, id still holds the missing view's ID for the message.
    int id;
    missingId: {
      id = R.id.close;
      // Lookups run in this order, so if both close and mic are missing, only close is reported.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.wave;
      SoundWaveView soundWaveView = ViewBindings.findChildViewById(rootView, id);
      if (soundWaveView == null) {
        break missingId;
      }

      return new RealtimeBinding((ConstraintLayout) rootView, closeButton, langBar, micButton,
          recyclerView, stateText, tipsText, divider, soundWaveView);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
