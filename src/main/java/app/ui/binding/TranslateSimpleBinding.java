/*
 * Binds the layout activity_translate_simple, whose ConstraintLayout root holds nineteen required
 * child views, among them an EditText, a LangBar, a LottieAnimationView and a MaterialButton.
 * Callers either use one of the two inflate overloads, which end by calling bind, or call bind
 * directly on a view they inflated themselves. bind resolves each child by id in a fixed order. If
 * a child is missing, it throws before any instance exists, naming the first id it could not find,
 * so every public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.ui.view.LangBar;
import com.tools.app.R;

public final class TranslateSimpleBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group actionGroup;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final ImageView copyDst;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView history;

  @NonNull
  public final EditText input;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final TextView result;

  @NonNull
  public final View resultDivider;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final ImageView speak;

  @NonNull
  public final LottieAnimationView status;

  /**
   * The three Group fields, actionGroup, resultGroup and statusGroup, are looked up and stored
   * like any other view; bind does not inspect which views each one references.
   */
  @NonNull
  public final Group statusGroup;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View topBg;

  @NonNull
  public final MaterialButton translate;

  private TranslateSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull Group actionGroup,
      @NonNull ImageView back, @NonNull ImageView clear, @NonNull ScrollView contentLayout,
      @NonNull ImageView copyDst, @NonNull ImageView favorite, @NonNull ImageView history,
      @NonNull EditText input, @NonNull ConstraintLayout inputLayout, @NonNull LangBar langBar,
      @NonNull TextView result, @NonNull View resultDivider, @NonNull Group resultGroup,
      @NonNull ImageView speak, @NonNull LottieAnimationView status, @NonNull Group statusGroup,
      @NonNull TextView statusText, @NonNull View topBg, @NonNull MaterialButton translate) {
    this.rootView = rootView;
    this.actionGroup = actionGroup;
    this.back = back;
    this.clear = clear;
    this.contentLayout = contentLayout;
    this.copyDst = copyDst;
    this.favorite = favorite;
    this.history = history;
    this.input = input;
    this.inputLayout = inputLayout;
    this.langBar = langBar;
    this.result = result;
    this.resultDivider = resultDivider;
    this.resultGroup = resultGroup;
    this.speak = speak;
    this.status = status;
    this.statusGroup = statusGroup;
    this.statusText = statusText;
    this.topBg = topBg;
    this.translate = translate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; with a null parent the inflater has
   * no parent from which to build the root's layout parameters.
   */
  @NonNull
  public static TranslateSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since it is then
   * dereferenced to add the view.
   */
  @NonNull
  public static TranslateSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters while keeping the attach
    // step in this method, where it happens before bind runs.
    View root = inflater.inflate(R.layout.activity_translate_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a view already added to parent stays attached there.
    return bind(root);
  }

  @NonNull
  public static TranslateSimpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break carries the failing id out of the block. For
    // example, if action_group, back and clear are found but content_layout is not, the fourth
    // check breaks and the message names content_layout, leaving the remaining fifteen ids
    // unchecked.
    missingId: {
      id = R.id.action_group;
      Group actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.copy_dst;
      ImageView copyDst = ViewBindings.findChildViewById(rootView, id);
      if (copyDst == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The view under lang_bar must be a LangBar; findChildViewById returns a generic type, so a
      // view of another class here fails with ClassCastException at this assignment rather than
      // reaching the null check.
      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_divider;
      View resultDivider = ViewBindings.findChildViewById(rootView, id);
      if (resultDivider == null) {
        break missingId;
      }

      id = R.id.result_group;
      Group resultGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.speak;
      ImageView speak = ViewBindings.findChildViewById(rootView, id);
      if (speak == null) {
        break missingId;
      }

      id = R.id.status;
      LottieAnimationView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_group;
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.translate;
      MaterialButton translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new TranslateSimpleBinding((ConstraintLayout) rootView, actionGroup, back, clear,
          contentLayout, copyDst, favorite, history, input, inputLayout, langBar, result,
          resultDivider, resultGroup, speak, status, statusGroup, statusText, topBg, translate);
    }
    // Converts the id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if no such name exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
