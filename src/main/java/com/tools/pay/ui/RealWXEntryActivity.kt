/*
 * Receives callbacks from the WeChat app. Each incoming intent, whether at creation or on
 * re-delivery, is offered to up to three handlers: the pay flow's API, the login state's API and
 * the SDK's own WeChat event handler. Responses are then routed by type. A pay response becomes a
 * numeric result for the pending sign result, and an auth response completes or fails the stored
 * login callback and listener. Every response is also forwarded to the SDK event handler, after
 * which the activity finishes.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.PayCoreFlowHolder
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.WxLoginCoroutine
import com.tools.pay.WxLoginState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import paysupport.Analytics
import paysupport.PayLog

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayCoreFlowHolder.wxApi?.handleIntent(intent, this)
        WxLoginState.api?.handleIntent(intent, this)
        PaySdk.getPayCore().getWxHandler()?.getEventHandler()?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newest intent instead of the one the activity was
        // created with.
        setIntent(intent)
        PayCoreFlowHolder.wxApi?.handleIntent(intent, this)
        WxLoginState.api?.handleIntent(intent, this)
        // Unlike the two calls before it, the SDK handler is called only for a non-null intent.
        intent?.let {
            PaySdk.getPayCore().getWxHandler()?.getEventHandler()?.handleIntent(it, this)
        }
    }

    /**
     * Requests from WeChat are only logged and get no further handling.
     */
    override fun onReq(baseReq: BaseReq?) {
        Log.e("PaySdk", "WXEntryActivity onReq ${baseReq?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Log.e("PaySdk", "WXEntryActivity onResp ${resp?.type}")
        resp?.let {
            when (it.type) {
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // With no pending sign result the pay response is dropped here, but it still
                    // reaches the SDK handler and finish below.
                    if (PayCoreFlowHolder.signResult == null) {
                        return@let
                    }
                    // 支付结果回调只需关注 errCode 即可
                    PayCoreFlowHolder.signResult?.d(
                        when (it.errCode) {
                            // Success maps to 0, user cancel to -2 and any other code to -1, and
                            // each is also tracked as an event. For example, an errCode of -5 is
                            // tracked as pay_wx_fail_-5 and reported as -1.
                            BaseResp.ErrCode.ERR_OK -> {
                                Analytics.track("pay_wx_suc")
                                0
                            }
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                Analytics.track("pay_wx_cancel")
                                -2
                            }
                            else -> {
                                Analytics.track("pay_wx_fail_${it.errCode}")
                                -1
                            }
                        }
                    )
                }

                ConstantsAPI.COMMAND_SENDAUTH -> {
                    PayLog.debug("handleWxResponse errCode ${it.errCode}")
                    // Only a SendAuth.Resp carries the authorization code, so other auth responses
                    // go straight on to forwarding.
                    if (it is SendAuth.Resp) {
                        // -2 is treated as a user cancel and 0 as success. Callback and listener
                        // are set to null after being notified, so each login attempt is reported
                        // once.
                        when (it.errCode) {
                            -2 -> {
                                WxLoginState.loginCallback?.onFailure(
                                    -2,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_cancel),
                                )
                                WxLoginState.loginCallback = null
                                WxLoginState.loginListener?.onFailure(
                                    -2,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_cancel),
                                )
                                WxLoginState.loginListener = null
                            }

                            0 -> {
                                val code = it.code
                                // Mode 0 exchanges the code in a coroutine on a fresh MainScope,
                                // which finishing this activity does not cancel. Any other mode
                                // hands the raw code to the listener.
                                if (WxLoginState.mode == 0) {
                                    MainScope().launch {
                                        WxLoginCoroutine(code)
                                    }
                                } else {
                                    WxLoginState.loginListener?.onSuccess(code)
                                    WxLoginState.loginListener = null
                                }
                            }

                            else -> {
                                // Any other errCode is passed unchanged to both receivers with the
                                // generic failure message.
                                WxLoginState.loginCallback?.onFailure(
                                    it.errCode,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_fail),
                                )
                                WxLoginState.loginCallback = null
                                WxLoginState.loginListener?.onFailure(
                                    it.errCode,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_fail),
                                )
                                WxLoginState.loginListener = null
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // This call sits outside the let block, so it runs for every response, including null and
        // unhandled types.
        PaySdk.getPayCore().getWxHandler()?.getEventHandler()?.onResp(resp)
        // The activity serves a single response and closes right after dispatching it.
        finish()
    }
}
