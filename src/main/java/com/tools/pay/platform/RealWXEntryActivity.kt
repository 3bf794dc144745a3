/*
 * Handles the results the WeChat SDK sends back after a payment or a login request and passes them
 * to callbacks kept in the shared WeChatAuthHandler state. Both onCreate and onNewIntent hand the
 * incoming intent to WeChatAuthHandler.wxApi, which calls onReq or onResp on this activity. onResp
 * picks the branch from the response type, reports the event, calls the waiting callback and then
 * clears that callback so it is not used twice. If wxApi is null, no intent is handled and no
 * callback is called.
 */
package com.tools.pay.platform

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.AuthCodeJob
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.WeChatAuthHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import payment.core.CodeCallback
import payment.core.EventReporter
import payment.core.PaymentListener

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent: Intent = intent
        WeChatAuthHandler.wxApi?.handleIntent(intent, this)

        PaySdk.payConfig.uiBridge?.wxHandler
    }

    /**
     * Stores the new intent so later getIntent calls return it, then parses it the same way
     * onCreate does. This covers an instance that is already running.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent != null) {
            WeChatAuthHandler.wxApi?.handleIntent(intent, this)

            PaySdk.payConfig.uiBridge?.wxHandler
        }
    }

    override fun onReq(req: BaseReq?) {
        Log.e("PaySdk", "WXEntryActivity onReq " + req?.type)
    }

    /**
     * The activity finishes first and then routes the result. Types other than pay and auth, a
     * null response, and an auth response that is not a SendAuth.Resp are all ignored.
     */
    override fun onResp(resp: BaseResp?) {
        Log.e("PaySdk", "WXEntryActivity onResp " + resp?.type)
        finish()
        if (resp != null) {
            when (resp.type) {
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // Maps WeChat result codes to callback codes. 0 means success and -2 passes
                    // through as -2 for a cancel. Any other code, for example -1 or -3, is
                    // reported with its own number in the event name, but the callback receives
                    // -1.
                    when (resp.errCode) {
                        0 -> {
                            EventReporter.reportEvent("pay_wx_suc")
                            WeChatAuthHandler.payCallback?.onSuccess()
                        }

                        -2 -> {
                            EventReporter.reportEvent("pay_wx_cancel")
                            WeChatAuthHandler.payCallback?.onFailed(-2, null)
                        }

                        else -> {
                            EventReporter.reportEvent("pay_wx_fail_" + resp.errCode)
                            WeChatAuthHandler.payCallback?.onFailed(-1, null)
                        }
                    }
                    // Cleared after every pay outcome, so one registered callback gets at most one
                    // result.
                    WeChatAuthHandler.payCallback = null
                }

                ConstantsAPI.COMMAND_SENDAUTH -> {
                    if (resp is SendAuth.Resp) {
                        when (resp.errCode) {
                            0 -> {
                                val code = resp.code
                                // A PaymentListener gets the code through AuthCodeJob, which runs
                                // on a new main-thread scope. A CodeCallback receives the raw code
                                // directly. Any other callback type gets nothing on success.
                                if (WeChatAuthHandler.authCallback is PaymentListener) {
                                    MainScope().launch { AuthCodeJob(code) }
                                } else if (WeChatAuthHandler.authCallback is CodeCallback) {
                                    (WeChatAuthHandler.authCallback as CodeCallback).onSuccess(code)
                                    WeChatAuthHandler.authCallback = null
                                }
                            }

                            -2 -> {
                                // A cancelled login reports WeChat's own errCode, -2, together
                                // with the localized cancel message, and then drops the callback.
                                WeChatAuthHandler.authCallback?.onError(
                                    resp.errCode,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                                )
                                WeChatAuthHandler.authCallback = null
                            }

                            else -> {
                                WeChatAuthHandler.authCallback?.onError(
                                    resp.errCode,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_fail)
                                )
                                WeChatAuthHandler.authCallback = null
                            }
                        }
                    }
                }
            }
        }
        PaySdk.payConfig.uiBridge?.wxHandler
    }
}
