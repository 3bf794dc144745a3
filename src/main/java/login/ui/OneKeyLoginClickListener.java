/*
 * Click listener that, when a PhoneLoginHelper callback is set, reports the start of
 * authentication with the "one_key_login" type.
 */
package login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLoginClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onAuthStart("one_key_login");
        }
    }
}
