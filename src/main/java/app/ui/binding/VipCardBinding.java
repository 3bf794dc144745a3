/*
 * Resolves four required child views by id beneath a given root and holds them as final fields.
 * With no inflate method, the caller supplies an already inflated root to bind. An absent child
 * makes bind throw with that child's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * vip会员卡片
 */
public final class VipCardBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind passes the root through without a cast and accepts a root of any
   * class, unlike the ConstraintLayout-rooted bindings.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView vipCard;

  @NonNull
  public final ImageView vipCenter;

  @NonNull
  public final Group vipGroup;

  @NonNull
  public final TextView vipPay;

  private VipCardBinding(@NonNull View rootView, @NonNull ImageView vipCard,
      @NonNull ImageView vipCenter, @NonNull Group vipGroup, @NonNull TextView vipPay) {
    this.rootView = rootView;
    this.vipCard = vipCard;
    this.vipCenter = vipCenter;
    this.vipGroup = vipGroup;
    this.vipPay = vipPay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCardBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_center;
      ImageView vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vip_group;
      Group vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      TextView vipPay = ViewBindings.findChildViewById(rootView, id);
      if (vipPay == null) {
        break missingId;
      }

      // Reached only when vip_card, vip_center, vip_group and vip_pay were all found. If, say,
      // vip_group alone is absent, the throw below names vip_group.
      return new VipCardBinding(rootView, vipCard, vipCenter, vipGroup, vipPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
