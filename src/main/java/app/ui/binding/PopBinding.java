/*
 * Binds a small layout whose LinearLayout root holds five required TextViews, exposing them as
 * final fields. The inflate overloads inflate the layout resource and defer to bind; bind finds
 * each child by id, in the order chat, doc, phrase, pic, realtime, and throws for the first one
 * absent. An instance is fixed to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class PopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView doc;

  @NonNull
  public final TextView phrase;

  @NonNull
  public final TextView pic;

  @NonNull
  public final TextView realtime;

  private PopBinding(@NonNull LinearLayout root, @NonNull TextView chat, @NonNull TextView doc,
      @NonNull TextView phrase, @NonNull TextView pic, @NonNull TextView realtime) {
    this.root = root;
    this.chat = chat;
    this.doc = doc;
    this.phrase = phrase;
    this.pic = pic;
    this.realtime = realtime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false so parent serves only for layout params; attaching is done by the
    // addView call, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.doc;
      TextView doc = ViewBindings.findChildViewById(rootView, id);
      if (doc == null) {
        break missingId;
      }

      id = R.id.phrase;
      TextView phrase = ViewBindings.findChildViewById(rootView, id);
      if (phrase == null) {
        break missingId;
      }

      id = R.id.pic;
      TextView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.realtime;
      TextView realtime = ViewBindings.findChildViewById(rootView, id);
      if (realtime == null) {
        break missingId;
      }

      // Differs from the sibling bindings in requiring a LinearLayout root; any other root type
      // throws ClassCastException on this cast.
      return new PopBinding((LinearLayout) rootView, chat, doc, phrase, pic, realtime);
    }
    // The label is left only by a break, so id is the first unresolved id; if doc and pic were
    // both absent, the message would name doc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
