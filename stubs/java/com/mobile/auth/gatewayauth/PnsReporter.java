// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth), see PhoneNumberAuthHelper.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnabled;

    /**
     * The flag is only kept; nothing is logged here.
     */
    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }
}
