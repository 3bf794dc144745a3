/*
 * Forwards requests for the login info string and its key to LoginSdkInfo, passing the given
 * context through and returning the result unchanged.
 */
package login.api;

import android.content.Context;

import sdk.LoginSdkInfo;

public class PhoneAuthUtils {

    /**
     * 获取登录信息
     *
     * @param appContext 上下文
     */
    public static String getLoginInfo(Context appContext) {
        return LoginSdkInfo.getLoginInfo(appContext);
    }

    /**
     * 获取登录信息key
     * @param appContext 上下文
     */
    public static String getLoginKey(Context appContext) {
        return LoginSdkInfo.getLoginKey(appContext);
    }
}
