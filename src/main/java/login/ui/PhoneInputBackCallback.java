/*
 * Back-press handler for the phone-input fragment. It logs the press, reports onAuthSuccess with
 * "sms_login" to the PhoneLoginHelper callback if one is set, and then finishes the hosting
 * activity.
 */
package login.ui;

import androidx.activity.OnBackPressedCallback;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

import login.callback.OneKeyLoginCallback;

public final class PhoneInputBackCallback extends OnBackPressedCallback {
    public final PlPhoneInputFrag fragment;

    public PhoneInputBackCallback(PlPhoneInputFrag fragment) {
        // Enabled from creation, so it intercepts back presses as soon as it is added.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        LoginLog.log("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        OneKeyLoginCallback cb = PhoneLoginHelper.INSTANCE.getPlCallback();
        if (cb != null) {
            cb.onAuthSuccess("sms_login");
        }
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        fragment.requireActivity().finish();
    }
}
