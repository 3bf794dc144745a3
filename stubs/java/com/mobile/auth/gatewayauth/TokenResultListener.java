// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth), see PhoneNumberAuthHelper.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
