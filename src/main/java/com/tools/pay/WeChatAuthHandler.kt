/*
 * Implements a WeChat pay and login channel on the WeChat open SDK. Both flows lazily create and
 * register one shared IWXAPI with the first appId they receive. Both fail with -10 when WeChat is
 * not installed, and otherwise hand a request to the WeChat app. The callbacks are kept in fields
 * because sendReq only starts the flow in the WeChat app; AuthCodeJob later reads and clears
 * authCallback.
 */
package com.tools.pay

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.net.Request
import payment.core.AuthListener
import payment.core.PaymentListener
import app.billing.channel.AuthRequest
import app.billing.channel.PayCallback
import app.billing.channel.PayChannel
import app.billing.channel.PayRequest
import app.billing.log.Logger
import kotlinx.coroutines.launch

/**
 * 微信授权和支付的实现
 */
internal object WeChatAuthHandler : PayChannel {

    var wxApi: IWXAPI? = null
    var payCallback: PayCallback? = null
    // 用于存储当前授权回调
    var authCallback: AuthListener? = null

    /**
     * Channel key 0; startAuth also asks PaySdk.getChannelName(0) for this channel's display name.
     */
    override val key: Int = 0

    override fun pay(request: PayRequest, callback: PayCallback) {
        PaySdkCore.getActivityScope(request.activity).launch {
            // Runs in the activity's scope; a null result or a missing appId fails with -3 before
            // any WeChat call.
            val wxPayInfo = Request.createPayment(request.sku.skuId, request.customData)
            // 验证appId是否为空
            if (wxPayInfo == null || wxPayInfo.appId.isNullOrEmpty()) {
                callback.onFailed(-3, null)
                return@launch
            }
            val appId = wxPayInfo.appId
            // 初始化微信API
            if (wxApi == null) {
                // Created only once, so a later, different appId keeps using the first registered
                // instance.
                wxApi = WXAPIFactory.createWXAPI(PaySdk.context, appId, false)
                wxApi?.registerApp(appId)
            }
            // 检查微信是否安装
            if (wxApi?.isWXAppInstalled != true) {
                callback.onFailed(-10, null)
                return@launch
            }
            // 保存回调，用于后续支付结果
            payCallback = callback
            // 构建PayReq对象
            val payReq = PayReq().apply {
                this.appId = wxPayInfo.appId
                partnerId = wxPayInfo.partnerId
                prepayId = wxPayInfo.prepayId
                packageValue = wxPayInfo.packageValue
                nonceStr = wxPayInfo.nonceStr
                timeStamp = wxPayInfo.timeStamp
                sign = wxPayInfo.sign
            }
            // 发起支付
            wxApi?.sendReq(payReq)
        }
    }

    override fun login(request: AuthRequest, listener: PaymentListener?) {
        // Data that is missing or not a String becomes an empty appId, which startAuth rejects
        // with -99.
        val appId = request.data as? String ?: ""
        // 保存回调
        authCallback = listener
        // 执行授权逻辑
        startAuth(appId)
    }

    /**
     * 开始微信授权
     */
    fun startAuth(appId: String) {
        if (appId.isEmpty()) {
            Logger.log("微信appId不能为空")
            authCallback?.onError(
                -99,
                "",
                PaySdk.context.getString(R.string.pay_sdk_wechat_param_fail),
            )
            // Cleared after each error so that a later authorization code does not reach this
            // listener.
            authCallback = null
            return
        }
        // 初始化微信API
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(PaySdk.context, appId, false)
            wxApi?.registerApp(appId)
        }
        // 检查微信是否安装
        if (wxApi?.isWXAppInstalled != true) {
            authCallback?.onError(
                -10,
                "",
                PaySdk.context.getString(
                    R.string.pay_sdk_failed_not_install,
                    PaySdk.getChannelName(0)
                ),
            )
            authCallback = null
            return
        }
        // 通知授权开始
        authCallback?.onStart()
        // 构建微信授权请求
        val req = SendAuth.Req().apply {
            // snsapi_userinfo asks for profile access; state is a fixed marker that WeChat echoes
            // back in its response.
            scope = "snsapi_userinfo"
            state = "pay_auth"
        }
        // 发起微信授权请求
        wxApi?.sendReq(req)
    }

}
