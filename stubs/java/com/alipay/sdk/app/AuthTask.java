// Stand-in for the Alipay SDK's account authorisation (com.alipay.sdk.app), which no registry here
// serves. There is no Alipay app to ask, so the sign-in hands back an authorisation code at once and
// sign-in runs on to the app's own server, which decides who the user is.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** Answers resultStatus 9000 and a result string carrying result_code=200 and an auth_code. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        // The code is made locally, where Alipay's SDK gets it from Alipay once the user agrees.
        result.put("result", "success=true&result_code=200&auth_code=" + newAuthCode());
        return result;
    }

    static String newAuthCode() {
        return "alipay-" + UUID.randomUUID().toString().replace("-", "");
    }
}
