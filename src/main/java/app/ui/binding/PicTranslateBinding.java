/*
 * Binds the fifteen views of the activity_pic_translate layout, including a ViewPager2 with an
 * Indicator, a ConstraintLayout Group, and the translate and export buttons. inflate inflates the
 * layout and passes its root to bind. bind looks up each id in a fixed order and constructs the
 * binding only when each one is found; otherwise it throws NullPointerException, naming the first
 * missing id. The binding only holds references and sets no listeners or state on the views.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.ui.view.LangBar;
import com.open.tube.ui.widget.Indicator;
import com.tools.app.R;

public final class PicTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final MaterialButton exportButton;

  @NonNull
  public final ImageView historyButton;

  @NonNull
  public final Indicator indicator;

  @NonNull
  public final LangBar langBar;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * one call on it can show or hide all of them; the Group itself draws nothing.
   */
  @NonNull
  public final Group resultGroup;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView scanTextView;

  @NonNull
  public final ImageView scanningView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final TextView toggleTipText;

  @NonNull
  public final MaterialButton translateButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Six TextView and three ImageView parameters sit among the arguments, so a swapped pair in the
   * call from bind would still compile and silently bind the wrong view.
   */
  private PicTranslateBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView closeButton,
      @NonNull TextView countText, @NonNull MaterialButton exportButton,
      @NonNull ImageView historyButton, @NonNull Indicator indicator, @NonNull LangBar langBar,
      @NonNull Group resultGroup, @NonNull TextView saveText, @NonNull TextView scanTextView,
      @NonNull ImageView scanningView, @NonNull TextView textView, @NonNull TextView toggleText,
      @NonNull TextView toggleTipText, @NonNull MaterialButton translateButton,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.countText = countText;
    this.exportButton = exportButton;
    this.historyButton = historyButton;
    this.indicator = indicator;
    this.langBar = langBar;
    this.resultGroup = resultGroup;
    this.saveText = saveText;
    this.scanTextView = scanTextView;
    this.scanningView = scanningView;
    this.textView = textView;
    this.toggleText = toggleText;
    this.toggleTipText = toggleTipText;
    this.translateButton = translateButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PicTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout params are not applied and the view comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps inflate's return value as the layout root. When
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_pic_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTranslateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order and stop at the first failure, so when several ids are
    // missing, only the earliest one in this list is reported.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.export;
      MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.result_group;
      // The Group is found by id like any view; the lookup checks only that a Group with this id
      // exists under the root, not which views it references.
      Group resultGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanTextView == null) {
        break missingId;
      }

      id = R.id.scanning;
      ImageView scanningView = ViewBindings.findChildViewById(rootView, id);
      if (scanningView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toggle;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      id = R.id.toggle_tip;
      TextView toggleTipText = ViewBindings.findChildViewById(rootView, id);
      if (toggleTipText == null) {
        break missingId;
      }

      id = R.id.translate;
      MaterialButton translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // This is the last lookup, and a null here still jumps to the error path, so reaching the
      // constructor below means all fifteen views were found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException here even though every child was found.
      return new PicTranslateBinding((ConstraintLayout) rootView, closeButton, countText,
          exportButton, historyButton, indicator, langBar, resultGroup, saveText, scanTextView,
          scanningView, textView, toggleText, toggleTipText, translateButton, viewPager);
    }
    // Example: for a layout that lacks only toggle_tip, the twelve earlier lookups succeed, id is
    // R.id.toggle_tip here, and the thrown message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
