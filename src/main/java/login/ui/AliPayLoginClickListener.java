/*
 * Click handler that tells PhoneLoginHelper's registered callback, if one is set, about an AliPay
 * login click tagged one_key_login.
 */
package login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class AliPayLoginClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if(PhoneLoginHelper.INSTANCE.getPlCallback() != null){
            PhoneLoginHelper.INSTANCE.getPlCallback().onAliPayLoginClick("one_key_login");
        }
    }
}
