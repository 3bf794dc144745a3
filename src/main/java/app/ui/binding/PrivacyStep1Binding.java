/*
 * Gives typed access to the twelve required children of the dialog_privacy_step1 layout. These are
 * accept and reject text views, title, content and agreeTip, three title and description pairs for
 * audio, camera and device, and a LinearLayout named permissions. Unlike the other bindings shown,
 * its root is a FrameLayout, so getRoot, the field and the cast in bind all use that type. inflate
 * builds the tree and passes it to bind. bind either finds every child and calls the private
 * constructor or throws for the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class PrivacyStep1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView agreeTip;

  @NonNull
  public final TextView audioDesc;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final TextView cameraDesc;

  @NonNull
  public final TextView cameraTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView deviceDesc;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final LinearLayout permissions;

  @NonNull
  public final TextView reject;

  @NonNull
  public final TextView title;

  private PrivacyStep1Binding(@NonNull FrameLayout root, @NonNull TextView accept,
      @NonNull TextView agreeTip, @NonNull TextView audioDesc, @NonNull TextView audioTitle,
      @NonNull TextView cameraDesc, @NonNull TextView cameraTitle, @NonNull TextView content,
      @NonNull TextView deviceDesc, @NonNull TextView deviceTitle,
      @NonNull LinearLayout permissions, @NonNull TextView reject, @NonNull TextView title) {
    this.root = root;
    this.accept = accept;
    this.agreeTip = agreeTip;
    this.audioDesc = audioDesc;
    this.audioTitle = audioTitle;
    this.cameraDesc = cameraDesc;
    this.cameraTitle = cameraTitle;
    this.content = content;
    this.deviceDesc = deviceDesc;
    this.deviceTitle = deviceTitle;
    this.permissions = permissions;
    this.reject = reject;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivacyStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value equal to the layout root, which bind needs,
    // whatever the flag says.
    View root = inflater.inflate(R.layout.dialog_privacy_step1, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyStep1Binding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // A break anywhere in this block jumps past the return to the throw, with id holding the id
    // whose lookup returned null.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.agree_tip;
      TextView agreeTip = ViewBindings.findChildViewById(rootView, id);
      if (agreeTip == null) {
        break missingId;
      }

      id = R.id.audio_desc;
      TextView audioDesc = ViewBindings.findChildViewById(rootView, id);
      if (audioDesc == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.camera_desc;
      TextView cameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraDesc == null) {
        break missingId;
      }

      id = R.id.camera_title;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_desc;
      TextView deviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (deviceDesc == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.permissions;
      // Assignment casts the result, so the wrong view class here throws ClassCastException rather
      // than reaching the missing-id path.
      LinearLayout permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order follows lookup order. The FrameLayout cast throws ClassCastException if the
      // layout root is of another type.
      return new PrivacyStep1Binding((FrameLayout) rootView, accept, agreeTip, audioDesc, audioTitle,
          cameraDesc, cameraTitle, content, deviceDesc, deviceTitle, permissions, reject, title);
    }
    // Example: with every description view missing, audio_desc is reported, being the first
    // description looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
