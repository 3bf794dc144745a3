// Stand-in for the Alipay SDK's open authorisation task (com.alipay.sdk.app), which no registry here
// serves: like AuthTask, it answers at once with code 9000 and an auth_code in the bundle.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        Bundle bundle = new Bundle();
        bundle.putString("auth_code", AuthTask.newAuthCode());
        // Calls back at once, before execute returns, unlike Alipay's SDK.
        callback.onResult(9000, "", bundle);
    }
}
