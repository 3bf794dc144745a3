/*
 * Gives typed access to the 22 child views of activity_translate, from the back icon through the
 * recycler list. The inflate overloads create the tree and pass the root to bind, which looks up
 * every id in declaration order and only then builds the binding. The first missing view stops the
 * lookups and is reported by its resource name. Because bind either returns a complete object or
 * throws, callers can use any field without null checks. The binding keeps no state beyond these
 * view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.cysalio.translate.master.ui.view.LangBar;
import com.tools.app.R;

/**
 * Binding for the activity_translate layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class TranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Declared as LangBar, while toLang2 further down is a plain TextView; the two come from
   * separate ids, to_lang and to_lang2.
   */
  @NonNull
  public final LangBar toLang;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView startTranslate;

  /**
   * Held as a plain View, like statusGroup, resultGroup and historyGroup, so only View methods
   * such as visibility changes are available without a cast.
   */
  @NonNull
  public final View card;

  @NonNull
  public final TextView srcText;

  @NonNull
  public final View statusGroup;

  @NonNull
  public final LottieAnimationView statusView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View resultGroup;

  @NonNull
  public final TextView fromLang;

  @NonNull
  public final TextView toLang2;

  @NonNull
  public final TextView dstText;

  @NonNull
  public final LottieAnimationView toSpeak;

  @NonNull
  public final ImageView copySrc;

  @NonNull
  public final ImageView copyDst;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final View historyGroup;

  @NonNull
  public final TextView historyMore;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind, after all 22 lookups succeeded; the arguments follow the field order.
   */
  private TranslateBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull LangBar toLang, @NonNull EditText input, @NonNull ImageView clear, @NonNull ImageView mic, @NonNull TextView startTranslate, @NonNull View card, @NonNull TextView srcText, @NonNull View statusGroup, @NonNull LottieAnimationView statusView, @NonNull TextView statusText, @NonNull View resultGroup, @NonNull TextView fromLang, @NonNull TextView toLang2, @NonNull TextView dstText, @NonNull LottieAnimationView toSpeak, @NonNull ImageView copySrc, @NonNull ImageView copyDst, @NonNull TextView favorite, @NonNull View historyGroup, @NonNull TextView historyMore, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.toLang = toLang;
    this.input = input;
    this.clear = clear;
    this.mic = mic;
    this.startTranslate = startTranslate;
    this.card = card;
    this.srcText = srcText;
    this.statusGroup = statusGroup;
    this.statusView = statusView;
    this.statusText = statusText;
    this.resultGroup = resultGroup;
    this.fromLang = fromLang;
    this.toLang2 = toLang2;
    this.dstText = dstText;
    this.toSpeak = toSpeak;
    this.copySrc = copySrc;
    this.copyDst = copyDst;
    this.favorite = favorite;
    this.historyGroup = historyGroup;
    this.historyMore = historyMore;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: the root gets no layout params from a container, and the caller
    // adds it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive the root's layout
    // params from it. If attachToParent is true and parent is null, the next step fails.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The result is assigned to a LangBar local, so a view of another class with this id throws
      // ClassCastException here instead of reaching the missing-id throw.
      id = R.id.to_lang;
      LangBar toLang = ViewBindings.findChildViewById(rootView, id);
      if (toLang == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.start_translate;
      TextView startTranslate = ViewBindings.findChildViewById(rootView, id);
      if (startTranslate == null) {
        break missingId;
      }

      id = R.id.card;
      // card is requested as a View, so any view class with this id is accepted.
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.src_text;
      TextView srcText = ViewBindings.findChildViewById(rootView, id);
      if (srcText == null) {
        break missingId;
      }

      id = R.id.status_group;
      View statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.status_view;
      LottieAnimationView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.result_group;
      View resultGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.from_lang;
      TextView fromLang = ViewBindings.findChildViewById(rootView, id);
      if (fromLang == null) {
        break missingId;
      }

      id = R.id.to_lang2;
      TextView toLang2 = ViewBindings.findChildViewById(rootView, id);
      if (toLang2 == null) {
        break missingId;
      }

      id = R.id.dst_text;
      TextView dstText = ViewBindings.findChildViewById(rootView, id);
      if (dstText == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if both to_speak and copy_src were absent, the message
      // names only to_speak.
      id = R.id.to_speak;
      LottieAnimationView toSpeak = ViewBindings.findChildViewById(rootView, id);
      if (toSpeak == null) {
        break missingId;
      }

      id = R.id.copy_src;
      ImageView copySrc = ViewBindings.findChildViewById(rootView, id);
      if (copySrc == null) {
        break missingId;
      }

      id = R.id.copy_dst;
      ImageView copyDst = ViewBindings.findChildViewById(rootView, id);
      if (copyDst == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.history_group;
      View historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.history_more;
      TextView historyMore = ViewBindings.findChildViewById(rootView, id);
      if (historyMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Only looked up here; this class sets no adapter or layout manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; a root that is not a LinearLayout fails on this
      // cast.
      return new TranslateBinding((LinearLayout) rootView, back, toLang, input, clear, mic, startTranslate, card, srcText, statusGroup, statusView, statusText, resultGroup, fromLang, toLang2, dstText, toSpeak, copySrc, copyDst, favorite, historyGroup, historyMore, recyclerView);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing mic view
    // yields a message ending in id/mic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
