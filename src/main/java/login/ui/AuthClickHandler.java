/*
 * Handles click events from the one-key auth page, each identified by a numeric string code and an
 * optional JSON payload. The payload is parsed once, and the code then picks one action: logging,
 * storing the privacy checkbox state on PhoneLoginHelper, opening a protocol page through the
 * OneKeyUiConfigurator, or closing the login page through its authHelper. Unknown codes are only
 * logged together with their payload.
 */
package login.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthClickHandler implements AuthUIControlClickListener {
    /**
     * Supplies the protocol-page opener and the authHelper used to quit the page.
     */
    public final OneKeyUiConfigurator loginFlow;

    public AuthClickHandler(OneKeyUiConfigurator loginFlow) {
        this.loginFlow = loginFlow;
    }

    public void onClick(@NonNull String code, @NonNull Context context, @NonNull String resultJson) {
        // This stays null when resultJson is empty. Only case 700003 and the default branch
        // tolerate null, so the other cases assume the payload is present.
        JSONObject jsonObj = null;
        try {
            if (!TextUtils.isEmpty(resultJson)) {
                jsonObj = new JSONObject(resultJson);
            }
        } catch (JSONException e) {
            // Malformed JSON becomes an empty object, so the opt lookups below return defaults
            // (false or "") instead of throwing.
            jsonObj = new JSONObject();
        }
        switch (code) {
            case "700001":
                LoginLog.log("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
                break;
            // Checkbox change; a missing payload counts as unchecked, and the value is stored
            // globally on PhoneLoginHelper.
            case "700003":
                boolean isChecked = false;
                if (jsonObj != null) {
                    isChecked = jsonObj.optBoolean("isChecked");
                }
                PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(isChecked);
                LoginLog.log("DialogBottomConfig", "checkbox状态变为" + isChecked);
                break;
            case "700002":
                // 点击登录按钮：读取复选框状态但不使用
                jsonObj.optBoolean("isChecked");
                break;
            // A protocol link tapped in the secondary dialog is handled the same way as 700004.
            // optString yields "" when name or url is absent, and those empty values are still
            // passed on.
            case "700009":
                String twoPrivacyName = jsonObj.optString("name");
                String twoPrivacyUrl = jsonObj.optString("url");
                LoginLog.log(
                        "DialogBottomConfig", "二次弹窗点击协议，name: " + twoPrivacyName + ", url: " + twoPrivacyUrl);
                loginFlow.openProtocolPage(twoPrivacyUrl, twoPrivacyName);
                break;
            case "700004":
                String privacyName = jsonObj.optString("name");
                String privacyUrl = jsonObj.optString("url");
                LoginLog.log("DialogBottomConfig", "点击协议，name: " + privacyName + ", url: " + privacyUrl);
                loginFlow.openProtocolPage(privacyUrl, privacyName);
                break;
            // Codes 700000, 700010 and 700011 all end by closing the login page; they differ only
            // in the logged message.
            case "700000":
                // 关闭页面或返回
                LoginLog.log("DialogBottomConfig", "点击了授权页默认返回按钮");
                // sdk处理按钮点击逻辑
                loginFlow.authHelper.quitLoginPage();
                break;
            case "700010":
                // 用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制
                LoginLog.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                loginFlow.authHelper.quitLoginPage();
                break;
            case "700011":
                // 用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制
                LoginLog.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                loginFlow.authHelper.quitLoginPage();
                break;
            // The concatenation prints "null" when no payload was given.
            default:
                LoginLog.log("DialogBottomConfig", "code " + code + "jsonObj = " + jsonObj);
        }
    }
}
