// Stand-in for the number-auth (one-key login) SDK, com.mobile.auth.gatewayauth.PhoneNumberAuthHelper,
// which no registry here serves. There is no carrier to ask and it shows no page of its own: the
// environment check answers "available" (600024) and getLoginToken answers with code 600000 and a
// fresh token, so sign-in runs on to the app's own server. Without the SDK key set it refuses. As the
// SDK does, getLoginToken answers through its listener after the call has returned (on the main looper).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private AuthUIControlClickListener clickListener;
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private final List<AuthRegisterViewConfig> viewConfigs = new ArrayList<>();
    private final List<AuthRegisterXmlConfig> privacyXmlConfigs = new ArrayList<>();
    private final Map<String, AuthRegisterViewConfig> privacyViewConfigs = new LinkedHashMap<>();

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * The context is not used here, and a later call only swaps the listener on the one instance.
     */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper(listener);
        else instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        if (listener == null) return;
        if (TextUtils.isEmpty(sdkInfo)) listener.onTokenFailed(TokenRet.of("600017", "AppID/AppKey is not set", null).toJsonString());
        else listener.onTokenSuccess(TokenRet.of("600024", "terminal supports authentication", null).toJsonString());
    }

    /**
     * The timeout is ignored here: the answer is always posted at once, where the SDK fails the
     * request once the timeout runs out.
     */
    public void getLoginToken(Context context, int timeout) {
        TokenResultListener listener = this.listener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(sdkInfo)) {
                listener.onTokenFailed(TokenRet.of("600017", "AppID/AppKey is not set", null).toJsonString());
                return;
            }
            listener.onTokenSuccess(TokenRet.of("600000", "token obtained", UUID.randomUUID().toString()).toJsonString());
        });
    }

    /**
     * These three do nothing here, since no page or loading dialog is ever shown; in the SDK they
     * close them.
     */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void addPrivacyAuthRegistViewConfig(String key, AuthRegisterViewConfig config) {
        privacyViewConfigs.put(key, config);
    }

    public void removePrivacyAuthRegisterViewConfig() {
        privacyViewConfigs.clear();
    }

    public void removePrivacyRegisterXmlConfig() {
        privacyXmlConfigs.clear();
    }
}
