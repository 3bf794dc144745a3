/*
 * Sets up the app process: onCreate stores the singleton and context, gives each non-default
 * process its own WebView data directory, initializes MMKV and the translation registrar, and
 * registers activity lifecycle logging. The SDK setup in start runs from onCreate only when
 * ProcessUtils.isProcessNamed(this, null) holds and privacy has been accepted; start is public, so
 * other code can call it too. start initializes the reporting SDK first, whose onReady callback
 * later runs TalkingData and push setup again and posts ReportReadyEvent. It then chains a crash
 * handler ahead of the previous default and initializes analytics, payments, MIME data and push,
 * with TalkingData and push each gated on hasPaidAccess.
 */
package com.cysalio.translate.master

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ImageView
import androidx.multidex.MultiDexApplication
import app.billing.model.User
import com.`milavia`.report.sdk.FunReportSdk
import com.tencent.mmkv.MMKV
import com.tendcloud.tenddata.TalkingDataSDK
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.ReportReadyEvent
import com.tools.app.common.AppPreferences
import com.tools.app.common.CacheCleaner
import com.tools.app.common.Data
import com.tools.app.common.MimeTypes
import com.tools.app.common.UIHelper
import com.tools.app.common.hasPaidAccess
import com.tools.app.common.loadImage
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.threadPool
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.LogUtils
import com.tools.app.utils.ProcessUtils
import com.tools.pay.PaySdk
import com.tools.pay.utils.PayTool
import device.DeviceIdHelper
import login.api.PhoneAuthUtils
import org.json.JSONObject
import payment.core.LoginCallback
import payment.core.PayConfig
import payment.core.ProductionEnvironment
import payment.core.TestEnvironment
import payment.core.UIBridge
import push.PushHelper
import app.config.ReportConfig
import report.ReportInfo
import report.ReportListener
import report.ReportResult
import translate.registrars.TranslateRegistrar
import kotlin.properties.Delegates

class App : MultiDexApplication() {

    companion object {
        @get:JvmStatic
        var instance: App by Delegates.notNull()
    }

    private var initialized = false

    /**
     * Adds the cache cleaner's callbacks and a logger for each lifecycle step except saving
     * instance state.
     */
    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(CacheCleaner.lifecycleCallbacks)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LogUtils.logAll("***### onActivityCreated", activity)
            }

            override fun onActivityStarted(activity: Activity) {
                LogUtils.logAll("***### onActivityStarted", activity)
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtils.logAll("***### onActivityResumed", activity)
            }

            override fun onActivityPaused(activity: Activity) {
                LogUtils.logAll("***### onActivityPaused", activity)
            }

            override fun onActivityStopped(activity: Activity) {
                LogUtils.logAll("***### onActivityStopped", activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                LogUtils.logAll("***### onActivityDestroyed", activity)
            }
        })
    }

    /**
     * The context holder is filled as early as possible, before onCreate; onCreate then stores the
     * Application itself. A null base is skipped.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        base?.let {
            AppContextHolder.setAppContext(it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.setAppContext(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Secondary processes need their own WebView data directory
            val processName = Application.getProcessName()
            // A process whose name equals the package name keeps the unsuffixed directory, while
            // any other process uses its own name as the suffix.
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        MimeTypes.setStartTime(System.currentTimeMillis())
        MMKV.initialize(this)
        // The on-device translation engine gets its components before any translator is made.
        TranslateRegistrar.initialize(this)
        registerLifecycleCallbacks()
        // If either condition fails, no reporting, analytics, pay or push SDK is set up here.
        if (ProcessUtils.isProcessNamed(this, null) && AppPreferences.isPrivacyAccepted) {
            start()
        }
    }

    override fun onLowMemory() {
        LogUtils.logInfo("Application onLowMemory")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        LogUtils.logInfo("Application onTrimMemory level=$level")
        super.onTrimMemory(level)
    }

    private fun initFunReport() {
        // tk is true when stored login info exists, and that persists the logged-in mark.
        val tk = PhoneAuthUtils.getLoginInfo(this) != null
        val token = DeviceIdHelper.getDeviceId(this)
        if (tk) {
            AppPreferences.markLoggedIn()
        }
        val deviceId = PhoneAuthUtils.getLoginKey(this)
        LogUtils.logDebug("tk: $deviceId")

        // The config's token is the login key, while the ReportInfo below returns the device ID
        // from getToken, so the two carry different values.
        val originConfig = ReportConfig.Builder()
            .setToken(deviceId)
            .setDebug(true)
            .setLoggedIn(tk)
            .setListener(object : ReportListener {
                // Runs once the reporting SDK is ready; TalkingData and push init are called here
                // as well as from start, then flow-bus subscribers receive ReportReadyEvent.
                override fun onReady() {
                    initTalkingData()
                    initPush()
                    postEvent(ReportReadyEvent)
                }

                override fun onResult(result: ReportResult) {

                }

                override fun onIntercept(json: JSONObject): Boolean {
                    return false
                }

                override fun onExtra(extraJson: String?) {
                }
            })
            .setInfoProvider(object : ReportInfo {
                override fun getToken(): String = token

                override fun getChannel(): String = ""

                // Operator and carrier are only reported with paid access; otherwise both are
                // empty strings.
                override fun getNetworkOperator(): String {
                    return if (hasPaidAccess()) DeviceIdHelper.getNetworkOperator(this@App) else ""
                }

                override fun getCarrierName(): String {
                    return if (hasPaidAccess()) DeviceIdHelper.getCarrierName(this@App) else ""
                }
            })
            .setTestMode(false)
            .build()

        FunReportSdk.getInstance().init(this, originConfig)
    }

    /**
     * Called from the thread pool in start and from the report onReady callback; without paid
     * access it does nothing.
     */
    private fun initPush() {
        if (hasPaidAccess()) {
            PushHelper.getInstance().init(this, DeviceIdHelper.getDeviceId(this), PhoneAuthUtils.getLoginKey(this))
        }
    }

    private fun initTalkingData() {
        if (hasPaidAccess()) {
            val channelFlavor = "huawei"
            TalkingDataSDK.init(this, getString(R.string.talking_data_id), channelFlavor, "")
            TalkingDataSDK.setReportUncaughtExceptions(true)
        }

    }

    private fun initPaySdk() {
        val application = this
        // The UIBridge lets the pay SDK call back into the app: a null avatar loads an empty URL
        // with the launcher icon as placeholder, and navigator types other than the two listed are
        // ignored.
        val payConfig = PayConfig(
            logEnable = false,
            environment = ProductionEnvironment,
            initAntiFraud = false,
            uiBridge = UIBridge(
                loadAvatar = { imageView: ImageView ->
                    val user = Data.settingsFlow.value
                    val avtarUrl = user.avatar

                    imageView.loadImage(
                        avtarUrl ?: "",
                        placeholder = R.mipmap.ic_launcher
                    )
                },
                navigator = { type ->
                    if (type == "user_agreement") {
                        openUserAgreement(application)
                    } else if (type == "privacy") {
                        openPrivacyPolicy(application)
                    }
                },
                showRefundContact = { activity, subscribeRecord ->
                    UIHelper.contactForChannel(activity, subscribeRecord.channel)
                },
            )
        )
        // Every login result, success or failure, triggers Data.prepare; the user argument is not
        // used.
        val loginCallback = object : LoginCallback {
            override fun onLoginResult(isSuccess: Boolean, user: User?) {
                Data.prepare()
            }
        }
        // PaySdk.init comes before initPhoneLogin; with ProductionEnvironment set above, the
        // sandbox flag passed below is false.
        PaySdk.init(this, payConfig, loginCallback)
        PayTool.refreshBlackArea()
        // The sandbox flag follows the pay environment.
        UIHelper.initPhoneLogin(this, payConfig.environment == TestEnvironment)
    }

    fun start() {
        initFunReport()
        LogUtils.initLogFile(this)

        // The previous default handler is captured before replacement, so after the stack trace is
        // written to the log file and sent as a crash event, the crash still reaches it; if none
        // was set, handling ends there.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(t: Thread, e: Throwable) {
                val detail = e.stackTraceToString()
                LogUtils.writeToFile(detail)
                FunReportSdk.getInstance().onEvent("crash", mapOf("detail" to detail))
                defaultHandler?.uncaughtException(t, e)
            }
        })

        initTalkingData()
        initPaySdk()
        MimeTypes.init()
        reportFontScale()
        // Push init runs on the thread pool rather than the calling thread.
        threadPool.execute({ initPush() })
        initialized = true

        // A value of 0L means unset, so the first open time is stored only once and never
        // overwritten.
        if (AppPreferences.firstOpenTime == 0L) {
            AppPreferences.firstOpenTime = System.currentTimeMillis()
        }
    }

    /**
     * The scale is part of the event name, so a fontScale of 1.15 sends the single event
     * font_scale_1.15.
     */
    private fun reportFontScale() {
        val fontScale = resources.configuration.fontScale
        FunReportSdk.getInstance().onSingleEvent("font_scale_${fontScale}")
    }
}
