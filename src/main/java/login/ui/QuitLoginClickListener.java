/*
 * Click listener that reports onAuthSuccess with "one_key_login" to the PhoneLoginHelper callback
 * when one is set, then closes the login page through the delegate host's authHelper.
 */
package login.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class QuitLoginClickListener implements View.OnClickListener {

    public final LoginViewDelegate holder;

    public QuitLoginClickListener(LoginViewDelegate holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onAuthSuccess("one_key_login");
        }
        // Runs even when no callback is set, so a click always closes the page.
        holder.host.authHelper.quitLoginPage();
    }
}
