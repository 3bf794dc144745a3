/*
 * Configures and launches phone-number one-key login from a single shared object. init stores the
 * application, credentials, key and protocol parameters, and builds an OkHttp client with network
 * and crypto interceptors plus a Retrofit instance. It then creates the PhoneNumberAuthHelper,
 * sets its SDK key and starts an environment check. The setter methods keep button visibility
 * pairs, style resources and the result callback in fields that startOneKeyLogin reads later.
 * startOneKeyLogin builds the UI configurator, attaches a token listener, requests a login token
 * and shows a loading dialog. init must run first, because the lateinit fields throw if read
 * earlier and startOneKeyLogin dereferences authHelper with !!.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import androidx.annotation.StyleRes
import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import java.util.concurrent.TimeUnit
import login.callback.KeyParams
import login.callback.LoginParamsTag
import login.callback.OneKeyLoginCallback
import login.callback.OneKeyLoginUIParam
import login.callback.PhoneLoginParams
import login.callback.ProtocolParams
import retrofit2.converter.gson.GsonConverterFactory
import login.ui.CryptoInterceptor
import login.ui.CryptoProvider
import login.ui.EnvCheckListener
import login.ui.LoginLog
import login.ui.LoginTokenListener
import login.ui.NetworkInterceptor
import login.ui.OneKeyUiConfigurator
import login.ui.SharedList
import login.ui.SharedListener
import okhttp3.OkHttpClient
import phonelogin.dialog.LoadingDialog
import phonelogin.ui.OneKeyLoginStyle
import retrofit2.Retrofit

object PhoneLoginHelper : Bean {

    const val TAG = "PhoneLoginHelper"

    internal var mRetrofit: Retrofit? = null
    var oneKeyPrivacyState = false
    var smsPrivacyState = false
        internal set
    internal var isLogPrint: Boolean = false
    internal lateinit var application: Application
    internal lateinit var mKeyParams: KeyParams
    internal lateinit var mProtocolParams: ProtocolParams
    internal var mPhoneStyleRes = R.style.phonePageStyle
    internal var mConfirmDialogStyleRes = R.style.PnDialogStyle
    internal var mVerifyStyleRes = R.style.VerifyPageStyle
    internal var mLoginPageRes = R.style.LoginPageStyle
    internal var mLoginWarnDialogRes = R.style.LoginWarnDialogStyle
    private lateinit var myOkhttpBuilder: OkHttpClient.Builder
    /**
     * Only the first element of each pair is read in this object: startOneKeyLogin uses it as the
     * enable flag for that bottom button.
     */
    internal var mHuaweiBtnPair = Pair(false, false)
    internal var mAliBtnPair = Pair(false, false)
    internal var mWeiXinBtnPair = Pair(false, false)
    internal var mHonorBtnPair = Pair(false, false)
    internal var mPlCallback: OneKeyLoginCallback? = null
    /**
     * Read-only public view of the callback stored by setLoginCallBack; it is null until that
     * method is called.
     */
    val plCallback: OneKeyLoginCallback?
        get() = mPlCallback
    internal lateinit var params: PhoneLoginParams

    // A custom loading dialog is not kept; the default one is always used
    internal var mLoadDialogCallback: LoginParamsTag?
        get() = null
        set(value) {}


    /**
     * The values are only stored here and take effect on the next startOneKeyLogin call, so a
     * login page already on screen keeps its buttons.
     */
    fun setBottomBtnShow(
        huaweiBtnShowPair: Pair<Boolean, Boolean>,
        aliBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        weixinBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        honorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    ) {
        this.mHuaweiBtnPair = huaweiBtnShowPair
        this.mAliBtnPair = aliBtnShowPair
        this.mWeiXinBtnPair = weixinBtnShowPair
        this.mHonorBtnPair = honorBtnPair
    }


    fun closeLoginPage() {
        OneKeyLoginStyle.pageConfig?.authHelper?.quitLoginPage()
        // toList() iterates over a copy, so a listener that changes SharedList while being
        // notified does not break the loop. Each element is cast to SharedListener, and any other
        // type throws ClassCastException.
        SharedList.sharedList.toList().forEach { listener -> (listener as SharedListener).onListener() }
    }


    /**
     * 初始化
     *
     * @param app         全局Application
     * @param params      凭证信息
     * @param isLogPrint  日志输出控制
     * @param keyParams   KEY
     * @param protocolParams 协议
     */
    fun init(app: Application,
             params: PhoneLoginParams,
             isLogPrint: Boolean,
             keyParams: KeyParams,
             protocolParams: ProtocolParams
    ) {
        application = app
        this.params = params
        this.isLogPrint = isLogPrint
        mKeyParams = keyParams
        mProtocolParams = protocolParams
        // Each timeout is 30 seconds. OkHttp runs application interceptors in the order they were
        // added, so NetworkInterceptor sees a request before CryptoInterceptor does.
        val okhttpBuilder = OkHttpClient.Builder().apply {
            // 设置连接超时时间
            connectTimeout(30, TimeUnit.SECONDS)
            // 设置读取超时时间
            readTimeout(30, TimeUnit.SECONDS)
            // 设置写入超时时间
            writeTimeout(30, TimeUnit.SECONDS)
            // 添加 Interceptor
            addInterceptor(NetworkInterceptor())
            LoginLog.log(TAG, "addNetworkInterceptor")
            addInterceptor(CryptoInterceptor(CryptoProvider()))
        }
        myOkhttpBuilder = okhttpBuilder
        if (mRetrofit == null) {
            //一键登录Retrofit
            val bui = Retrofit.Builder()
                .baseUrl(System.getProperty("app.server.url")?.removeSuffix("/")?.plus("/") ?: if (mKeyParams.useDebugBaseUrl) "https://sandbox.phonelogin.example/" else "https://gateway.phonelogin.example/")
                .client(myOkhttpBuilder.build())
                .addConverterFactory(
                    GsonConverterFactory.create(Gson().newBuilder().create())
                )
            mRetrofit = bui.build()
        }

        OneKeyLoginStyle.pageConfig
        val key = mKeyParams.key

        // The same EnvCheckListener is stored and passed to getInstance, so it receives the
        // environment-check result requested below. Logging follows isLogPrint.
        OneKeyLoginStyle.dialogConfig = EnvCheckListener()
        OneKeyLoginStyle.authHelper =
            PhoneNumberAuthHelper.getInstance(application, OneKeyLoginStyle.dialogConfig)
        OneKeyLoginStyle.authHelper?.reporter?.setLoggerEnable(this.isLogPrint)
        OneKeyLoginStyle.authHelper?.setAuthSDKInfo(key)
        OneKeyLoginStyle.authHelper?.checkEnvAvailable(2)
    }


    fun setLoginCallBack(callback: OneKeyLoginCallback) {
        this.mPlCallback = callback
    }


    @JvmOverloads
    fun setLoginPageStyle(
        loginStyleRes: Int = R.style.LoginPageStyle,
        dialogStyleRes: Int = R.style.LoginWarnDialogStyle
    ) {
        mLoginPageRes = loginStyleRes
        mLoginWarnDialogRes = dialogStyleRes
    }

    /**
     * Stores the style id wrapped in OneKeyLoginUIParam on OneKeyLoginStyle.styleId.
     */
    fun setOneKeyUiLayout(@StyleRes oneKeyStyleId: Int) {
        OneKeyLoginStyle.pageConfig
        OneKeyLoginStyle.styleId = OneKeyLoginUIParam(oneKeyStyleId)
    }

    /**
     * Like the other setters, this only stores resource ids, which are read when the SMS pages are
     * built.
     */
    @JvmOverloads
    fun setSmsUiStyle(
        phoneStyleRes: Int = R.style.phonePageStyle,
        confirmDialogStyleRes: Int = R.style.PnDialogStyle,
        verifyStyleRes: Int = R.style.VerifyPageStyle
    ) {
        this.mPhoneStyleRes = phoneStyleRes
        this.mConfirmDialogStyleRes = confirmDialogStyleRes
        this.mVerifyStyleRes = verifyStyleRes
    }

    fun setOwnLoadingDialog(callback: LoginParamsTag) {
    }

    fun setProtocolParams(protocolParams: ProtocolParams) {
        mProtocolParams = protocolParams
    }

    /**
     * 启动一键登录登录
     * @param mActivity Context
     */
    fun startOneKeyLogin(mActivity: Activity) {
        // This throws NullPointerException if init has not created authHelper. The new
        // configurator is published to OneKeyLoginStyle before the button flags and setupAuthUi
        // are applied through it.
        val pageConfig = OneKeyUiConfigurator(mActivity, OneKeyLoginStyle.authHelper!!)
        OneKeyLoginStyle.pageConfig = pageConfig
        pageConfig.huaWeiEnabled = this.mHuaweiBtnPair.first
        OneKeyLoginStyle.pageConfig?.aliPayEnabled = this.mAliBtnPair.first
        OneKeyLoginStyle.pageConfig?.weChatEnabled = this.mWeiXinBtnPair.first
        OneKeyLoginStyle.pageConfig?.honorEnabled = this.mHonorBtnPair.first
        OneKeyLoginStyle.pageConfig!!.setupAuthUi()
        // The listener is registered before getLoginToken so that the token result, requested with
        // a 5000 ms timeout, reaches it.
        val loginTokenListener = LoginTokenListener(mActivity)
        OneKeyLoginStyle.authHelper?.setAuthListener(loginTokenListener)
        OneKeyLoginStyle.debugEnabled = false
        LoginLog.log(TAG, "mPhoneNumberAuthHelper getLoginToken")
        OneKeyLoginStyle.authHelper?.getLoginToken(mActivity, 5000)
        LoginLog.log(TAG, "showLoadingDialog")
        mLoadDialogCallback
        // A LoadingDialog is created only when none exists. While eventListener stays non-null,
        // later calls reuse the dialog built for the earlier Activity.
        if (OneKeyLoginStyle.eventListener == null) {
            OneKeyLoginStyle.eventListener = LoadingDialog(mActivity)
        }
        OneKeyLoginStyle.eventListener?.show()
    }

}
