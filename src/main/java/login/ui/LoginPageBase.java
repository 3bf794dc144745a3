/*
 * Base for login pages that keeps the activity, the phone-number auth helper and four flags
 * choosing which third-party login entries are offered; the flags start false and are public so
 * other code sets them.
 */
package login.ui;

import android.app.Activity;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class LoginPageBase {

    public final Activity activity;

    public final PhoneNumberAuthHelper authHelper;

    public boolean aliPayEnabled = false;

    public boolean huaWeiEnabled = false;

    public boolean honorEnabled = false;

    public boolean weChatEnabled = false;

    public LoginPageBase(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    // Reads the display state; the values are not applied.
    public final void applyOrientation(int orientation) {

        DisplayUtils.getDisplayHeight(activity);
        float density = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        DisplayUtils.getDisplayWidth(activity);
        float density2 = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        activity.getWindowManager().getDefaultDisplay().getRotation();

        if (orientation == 3) {
            activity.getRequestedOrientation();
        }
    }

}
