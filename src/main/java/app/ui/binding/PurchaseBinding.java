/*
 * Gives typed access to the root and nineteen child views of the activity_purchase layout. These
 * include five ad text fields, a pay button built from a LinearLayout with its own TextView, a pay
 * type container, a check box and a RecyclerView. Both inflate overloads end in bind, which can
 * also wrap a tree inflated elsewhere. bind checks the children in field order and throws on the
 * first missing id, so a returned instance never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class PurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five ad fields map to ids ad_1 through ad_5 in order. bind requires all five, so dropping
   * one from the layout makes bind throw.
   */
  @NonNull
  public final TextView adText1;

  @NonNull
  public final TextView adText2;

  @NonNull
  public final TextView adText3;

  @NonNull
  public final TextView adText4;

  @NonNull
  public final TextView adText5;

  @NonNull
  public final TextView alipayText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView findAccountText;

  @NonNull
  public final View line;

  /**
   * Typed as LinearLayout rather than a Button, so it offers no text-setting methods directly;
   * payBtnText is a separate view.
   */
  @NonNull
  public final LinearLayout payBtn;

  @NonNull
  public final TextView payBtnText;

  @NonNull
  public final LinearLayout payTypeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView wechatText;

  /**
   * Private so every instance comes from bind with all twenty views already resolved.
   */
  private PurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adText1,
      @NonNull TextView adText2, @NonNull TextView adText3, @NonNull TextView adText4,
      @NonNull TextView adText5, @NonNull TextView alipayText, @NonNull ImageView backButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull CheckBox checkBox,
      @NonNull TextView contentText, @NonNull TextView findAccountText, @NonNull View line,
      @NonNull LinearLayout payBtn, @NonNull TextView payBtnText, @NonNull LinearLayout payTypeView,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView2,
      @NonNull TextView titleText, @NonNull TextView wechatText) {
    this.rootView = rootView;
    this.adText1 = adText1;
    this.adText2 = adText2;
    this.adText3 = adText3;
    this.adText4 = adText4;
    this.adText5 = adText5;
    this.alipayText = alipayText;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.checkBox = checkBox;
    this.contentText = contentText;
    this.findAccountText = findAccountText;
    this.line = line;
    this.payBtn = payBtn;
    this.payBtnText = payBtnText;
    this.payTypeView = payTypeView;
    this.recyclerView = recyclerView;
    this.scrollView2 = scrollView2;
    this.titleText = titleText;
    this.wechatText = wechatText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated root itself instead of the parent. The manual addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that, after a break, id holds the id of the first
    // absent child in the order ad_1 to wechat. Later children are not checked once one is
    // missing.
    missingId: {
      id = R.id.ad_1;
      TextView adText1 = ViewBindings.findChildViewById(rootView, id);
      if (adText1 == null) {
        break missingId;
      }

      id = R.id.ad_2;
      TextView adText2 = ViewBindings.findChildViewById(rootView, id);
      if (adText2 == null) {
        break missingId;
      }

      id = R.id.ad_3;
      TextView adText3 = ViewBindings.findChildViewById(rootView, id);
      if (adText3 == null) {
        break missingId;
      }

      id = R.id.ad_4;
      TextView adText4 = ViewBindings.findChildViewById(rootView, id);
      if (adText4 == null) {
        break missingId;
      }

      id = R.id.ad_5;
      TextView adText5 = ViewBindings.findChildViewById(rootView, id);
      if (adText5 == null) {
        break missingId;
      }

      id = R.id.alipay;
      TextView alipayText = ViewBindings.findChildViewById(rootView, id);
      if (alipayText == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The id here is bottom while the field is bottomLayout. Likewise back feeds backButton,
      // checkbox feeds checkBox, content feeds contentText and find_account feeds findAccountText.
      id = R.id.bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.find_account;
      TextView findAccountText = ViewBindings.findChildViewById(rootView, id);
      if (findAccountText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      LinearLayout payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_btn_text;
      TextView payBtnText = ViewBindings.findChildViewById(rootView, id);
      if (payBtnText == null) {
        break missingId;
      }

      id = R.id.pay_type_view;
      LinearLayout payTypeView = ViewBindings.findChildViewById(rootView, id);
      if (payTypeView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id keeps the camelCase name scrollView2, unlike the snake_case ids around it, and the
      // field uses the same name.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a layout with another root type
      // fails here with ClassCastException.
      return new PurchaseBinding((ConstraintLayout) rootView, adText1, adText2, adText3, adText4,
          adText5, alipayText, backButton, bottomLayout, checkBox, contentText, findAccountText,
          line, payBtn, payBtnText, payTypeView, recyclerView, scrollView2, titleText, wechatText);
    }
    // For example, if only R.id.pay_btn_text were missing, bind would pass ad_1 through pay_btn,
    // set id to pay_btn_text, break, and throw with a message ending in package:id/pay_btn_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
