/*
 * Sends users into sign-in and support contact flows. startLogin either offers a channel dialog,
 * when the phone-login secret resource is empty, or registers a callback on PhoneLoginHelper and
 * opens its one-key page. Two of that callback's events call login, which asks for consent in a
 * dialog if needed and then hands off to loginWithPayChannel. That method starts PaySdk.login with
 * a PayLoginCallback, which reports the result, toggles loading on a BaseActivity and runs
 * onSuccess. initPhoneLogin sets up PhoneLoginHelper for that path, and the two contact methods
 * pick a billing-flow contact and open a mail or phone dialog.
 */
package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import login.api.PhoneAuthUtils
import app.billing.model.User
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.ui.dialog.DialPhoneDialog
import com.tools.app.ui.dialog.LoginChannelDialog
import com.tools.app.utils.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.tools.app.v7ui.dialog.ConfirmDialog
import com.tools.app.v7ui.dialog.PhoneDialog
import com.tools.pay.PaySdk
import phonelogin.dialog.MessageDialog
import features.FeatureFlags
import kotlinx.coroutines.launch
import login.callback.KeyParams
import login.callback.OneKeyLoginCallbackAdapter
import login.callback.PhoneLoginParams
import login.callback.ProtocolParams
import payment.core.PaymentListener
import app.billing.channel.AuthRequest

object UIHelper {

    /**
     * Picks the SMS page's consent state when type is "sms_login" and the one-key page's state for
     * any other type. If that consent is already given, it goes straight to loginWithPayChannel.
     * Otherwise it shows a dialog with clickable terms and privacy links, whose one button
     * continues to the same login with the same channel and callback.
     */
    private fun login(
        activity: Activity,
        type: String,
        payChannel: Int,
        onSuccess: (() -> Unit)?,
    ) {
        val privacyState = if (type == "sms_login") {
            PhoneLoginHelper.smsPrivacyState
        } else {
            PhoneLoginHelper.oneKeyPrivacyState
        }
        // The phone login page is closed before branching, so it is gone whether login goes ahead
        // at once or waits for consent.
        PhoneLoginHelper.closeLoginPage()
        if (privacyState) {
            loginWithPayChannel(activity, payChannel, onSuccess)
            return
        }
        val dialog = MessageDialog(activity)
            .setRichContent(
                SpanUtils()
                    .append(getStringByRes(R.string.login_plz_read_and_agree))
                    .append("\n")
                    .append(getStringByRes(R.string.vip_terms))
                    .setClickSpan(
                        R.color.colorPrimary.getColorCompat(),
                        false
                    ) {
                        openTerms(it)
                    }
                    .append(getStringByRes(R.string.and))
                    .append(getStringByRes(R.string.privacy_policy))
                    .setClickSpan(
                        R.color.colorPrimary.getColorCompat(),
                        false
                    ) {
                        openPrivacyPolicy(it)
                    }
                    .create()
            )
            .setOneButton(
                getStringByRes(R.string.agree_and_continue),
                {
                    onAgreeClick(activity, payChannel, onSuccess, it)
                }
            )
        // Outside touches do not dismiss the dialog, which leaves the agree button as the way on
        // to login.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Both link handlers open their page with the application context from AppContextHolder, not
     * with the tapped view's context.
     */
    private fun openTerms(view: View) {
        openVipTerms(AppContextHolder.appContext)
    }

    private fun openPrivacyPolicy(view: View) {
        openPrivacyPolicy(AppContextHolder.appContext)
    }

    /**
     * Agreeing stores no consent here; it only continues to loginWithPayChannel.
     */
    private fun onAgreeClick(
        activity: Activity,
        payChannel: Int,
        onSuccess: (() -> Unit)?,
        it: View,
    ) {
        loginWithPayChannel(activity, payChannel, onSuccess)
    }


    /**
     * The chosen pair falls back from its primary field to its email field, then to the
     * R.string.email resource when both are null or empty. Example: payChannel 7 with a type-5 SKU
     * present skips the first branch and uses the channel-7 pair. A null channel with no type-5
     * SKU but a type-7 SKU lands there too.
     */
    fun contactForChannel(activity: Activity, payChannel: Int? = null) {
        val contact = when {
            // An explicit channel of 5 wins, and unless channel 7 is passed the presence of a
            // type-5 SKU also selects the channel-5 contact; type 5 is checked before type 7.
            payChannel == 5 || (payChannel != 7 && Data.hasType5Sku()) -> {
                Data.getBillingFlow()?.hwContact ?: Data.getBillingFlow()
                    ?.hwContactEmail
            }

            payChannel == 7 || Data.hasType7Sku() -> {
                Data.getBillingFlow()?.honorContact ?: Data.getBillingFlow()
                    ?.honorContactEmail
            }

            else -> {
                Data.getBillingFlow()?.contact ?: Data.getBillingFlow()
                    ?.contactEmail
            }
        }.orEmpty().ifEmpty {
            getStringByRes(R.string.email)
        }
        // Containing "@" is the only test: such a contact is treated as an email address, and
        // anything else goes to DialPhoneDialog as a phone number.
        if (contact.contains("@")) {
            MessageDialog(activity)
                .setDialogTitle(activity.getString(R.string.contact))
                .setContent(
                    activity.getString(
                        R.string.contact_by_email,
                        contact
                    )
                )
                .setOneButton(activity.getString(R.string.send), {
                    // The mailto intent is started from the application instance, so
                    // FLAG_ACTIVITY_NEW_TASK is added, because a non-activity context needs it to
                    // start an activity. Any failure, such as no app handling mailto, is caught
                    // and ignored.
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.setData(Uri.parse("mailto:$contact"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        App.instance.startActivity(intent)
                    } catch (_: Throwable) {
                    }
                })
                .show()
        } else {
            // 打开拨出电话 activity
            DialPhoneDialog(activity, contact).show()
        }
    }

    /**
     * Makes the same contact choice as contactForChannel with no channel, so only the SKU checks
     * decide, type 5 before type 7. The result is shown with the ConfirmDialog and PhoneDialog
     * classes instead of MessageDialog and DialPhoneDialog.
     */
    fun contactSupport(activity: Activity) {
        val contact = when {
            Data.hasType5Sku() -> {
                Data.getBillingFlow()?.hwContact ?: Data.getBillingFlow()
                    ?.hwContactEmail
            }

            Data.hasType7Sku() -> {
                Data.getBillingFlow()?.honorContact ?: Data.getBillingFlow()
                    ?.honorContactEmail
            }

            else -> {
                Data.getBillingFlow()?.contact ?: Data.getBillingFlow()
                    ?.contactEmail
            }
        }.orEmpty().ifEmpty {
            getStringByRes(R.string.email)
        }
        if (contact.contains("@")) {
            //打开邮箱 activity
            ConfirmDialog(activity)
                .setTitleText(activity.getString(R.string.contact))
                .setContent(activity.getString(R.string.contact_by_email, contact))
                .setConfirmButton(activity.getString(R.string.send), 1, {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.setData(Uri.parse("mailto:$contact"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        App.instance.startActivity(intent)
                    } catch (_: Throwable) {
                    }
                })
                .show()
        } else {
            // 打开拨出电话 activity
            PhoneDialog(activity, contact).show()
        }
    }

    /**
     * Passes app identity values, the PhoneAuthUtils login key, the secret resource with the
     * sandbox flag, and the terms and privacy URLs to PhoneLoginHelper, then sets the one-key and
     * SMS page styles. When hasLoginSecret is false, none of this runs, and the styles stay unset
     * too.
     */
    fun initPhoneLogin(app: Application, isSandBox: Boolean) {
        if (!hasLoginSecret()) {
            return
        }
        PhoneLoginHelper.init(
            app,
            PhoneLoginParams(
                "com.lalala.translate.tools",
                20013,
                "2.1.3",
                "huawei",
                PhoneAuthUtils.getLoginKey(app),
                "cn"
            ),
            false,
            KeyParams(
                app.getString(R.string.phone_login_secret),
                isSandBox
            ),
            ProtocolParams(
                app.getString(R.string.vip_terms_url),
                app.getString(R.string.privacy_policy_url)
            )
        )
        PhoneLoginHelper.setOneKeyUiLayout(R.style.OneKeyLogin)
        PhoneLoginHelper.setSmsUiStyle(
            R.style.CustomPhonePageStyle,
            R.style.CustomPnDialogStyle,
            R.style.CustomVerifyPageStyle
        )
    }

    /**
     * An empty phone_login_secret resource turns off the phone login path in both initPhoneLogin
     * and startLogin.
     */
    fun hasLoginSecret() = getStringByRes(R.string.phone_login_secret).isNotEmpty()


    /**
     * Builds the channel list in a fixed order: 5 if enabled, then 7 if enabled, then 1
     * unconditionally. With both flags on, the page gets [5, 7, 1]; with neither, it gets [1].
     */
    fun showPayChannels(activity: Activity) {
        val channels = mutableListOf<Int>()
        if (FeatureFlags.isHuaweiEnabled()) {
            channels.add(5)
        }
        if (FeatureFlags.isHonorEnabled()) {
            channels.add(7)
        }
        channels.add(1)
        PaySdk.openSubscribePage(activity, channels.toIntArray())

    }


    /**
     * Thin wrappers, so login code reads channel 7 and channel 5 availability through UIHelper.
     */
    fun isHnPayEnabled(): Boolean {
        return FeatureFlags.isHonorEnabled()
    }

    fun isHwPayEnabled(): Boolean {
        return FeatureFlags.isHuaweiEnabled()
    }

    /**
     * Without a login secret, it shows a LoginChannelDialog for channel 7 if enabled, or else for
     * channel 5, and does nothing at all when neither is enabled. Otherwise it registers a new
     * callback holding this activity and onSuccess before opening the one-key page.
     */
    fun startLogin(activity: ComponentActivity, onSuccess: (() -> Unit)? = null) {
        if (!UIHelper.hasLoginSecret()) {
            if (UIHelper.isHnPayEnabled()) {
                LoginChannelDialog(activity, 7, onSuccess).show()
            } else if (UIHelper.isHwPayEnabled()) {
                LoginChannelDialog(activity, 5, onSuccess).show()
            }
            return
        }

        PhoneLoginHelper.setLoginCallBack(object : OneKeyLoginCallbackAdapter() {
            override fun onAuthErrorDetail(
                type: String,
                code: String,
                reason: String,
                msg: String,
            ) {
                super.onAuthErrorDetail(type, code, reason, msg)
                FunReportSdk.getInstance().onEvent(
                    "login_fail", mapOf(
                        "type" to type,
                        "code" to code,
                        "reason" to reason,
                        "msg" to msg
                    )
                )
                LogUtils.logDebug("PhoneLoginHelper onLoginFail type=$type code=$code reason=$reason msg=$msg")
                // That reason code gets its own toast. Among other failures, only SMS login shows
                // a toast, and other types fail with just the event and the log.
                if (reason == "H3017") {
                    showToast(R.string.pay_sdk_login_both_vip)
                } else if ("sms_login" == type) {
                    showToast(R.string.failed_to_verify_sms_code)
                }

            }

            override fun onAuthClick(type: String) {
                FunReportSdk.getInstance().onEvent("login_suc")
                LogUtils.logDebug("PhoneLoginHelper onLoginSuccess type=$type")
                // The profile fetch runs in the activity's lifecycle scope and ends with the
                // activity. The toast and onSuccess run at once, without waiting for it.
                activity.lifecycleScope.launch {
                    PaySdk.getUserProfile()
                }
                showToast(R.string.login_success)
                onSuccess?.invoke()
            }

            override fun onAuthError(code: String, reason: String, msg: String) {
                super.onAuthError(code, reason, msg)
                FunReportSdk.getInstance().onEvent(
                    "sms_fail",
                    mapOf("code" to code, "reason" to reason, "msg" to msg)
                )
                showToast(R.string.failed_to_get_sms_code)
                LogUtils.logDebug("PhoneLoginHelper onGetMsgAuthCodeFail $code $reason $msg")

            }

            override fun onAliAuthError(aliCode: String, aliMsg: String) {
                super.onAliAuthError(aliCode, aliMsg)
                LogUtils.logDebug("PhoneLoginHelper onOneKeyLoginPageFail $aliCode $aliMsg")
            }

            // This event and onAuthFailure both lead into login, with channel 7 here and channel 5
            // there.
            override fun onAuthStart(type: String) {
                super.onAuthStart(type)
                login(activity, type, 7, onSuccess)
            }

            // Only a close event is reported and logged here; no toast or onSuccess follows.
            override fun onAuthSuccess(type: String) {
                FunReportSdk.getInstance().onEvent("login_close")
                LogUtils.logDebug("PhoneLoginHelper onUserClose $type")
            }

            override fun onAuthFailure(type: String) {
                super.onAuthFailure(type)
                login(activity, type, 5, onSuccess)

            }
        })

        // Each pair repeats one flag for both values, so both of a channel's button settings
        // follow whether that channel is enabled.
        PhoneLoginHelper.setBottomBtnShow(
            UIHelper.isHwPayEnabled() to UIHelper.isHwPayEnabled(),
            honorBtnPair = UIHelper.isHnPayEnabled() to UIHelper.isHnPayEnabled()
        )

        // Opening the one-key page comes last, after the callback and the button settings are in
        // place.
        PhoneLoginHelper.startOneKeyLogin(activity)
    }

    /**
     * Every channel other than 7 is labelled "hw" in event names. For example, channel 5 reports
     * "hw_login_click" and channel 7 reports "hn_login_click".
     */
    fun loginWithPayChannel(
        activity: Activity,
        payChannel: Int,
        onSuccess: (() -> Unit)?,
    ) {
        val channelName = if (payChannel == 7) "hn" else "hw"
        FunReportSdk.getInstance().onEvent("${channelName}_login_click")
        PaySdk.login(
            AuthRequest(activity),
            payChannel,
            PayLoginCallback(channelName, activity, onSuccess)
        )
    }

    /**
     * Reports the PaySdk.login outcome under event names prefixed with channelName. The loading
     * indicator from onStart is dismissed on both outcomes, but only for a BaseActivity; other
     * activities get no indicator. onSuccess runs only in onUserLoaded, even when the loaded user
     * is null.
     */
    class PayLoginCallback(
        private val channelName: String,
        private val activity: Activity,
        private val onSuccess: (() -> Unit)?,
    ) : PaymentListener {
        override fun onError(code: Int, messageInfo: String, message: String) {
            FunReportSdk.getInstance()
                .onEvent(
                    "${channelName}_login_fail",
                    mapOf("code" to code, "messageInfo" to messageInfo, "message" to message)
                )
            (activity as? BaseActivity)?.dismissLoading()
            // The toast shows the message argument, not messageInfo.
            showToast(message)
        }

        override fun onUserLoaded(user: User?) {
            FunReportSdk.getInstance().onEvent("${channelName}_login_suc")
            (activity as? BaseActivity)?.dismissLoading()
            showToast(R.string.login_success)
            onSuccess?.invoke()
        }

        override fun onStart() {
            (activity as? BaseActivity)?.showLoading(App.instance.getString(R.string.login_loading))
        }
    }

}
