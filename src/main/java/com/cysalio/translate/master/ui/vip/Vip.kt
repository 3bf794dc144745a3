/*
 * Shows a paid-membership screen and runs its purchase flow. A static launcher stores an optional
 * completion callback and starts the activity with a lowercased "from" tag, and initView uses
 * skinStyle to choose which fragment variant renders the offer. A pay tap goes through onPayClick,
 * which requires a login first. It then requires the agreement dialog unless the fragment is
 * already in vip mode, and finally buys the fragment's current sku through PaySdk.
 * AppPreferences.skuTypeInPaying holds the sku type while a payment runs and is reset to 0 on
 * failure or success, and success sends analytics events, invokes the stored callback once and
 * closes the screen.
 */
package com.cysalio.translate.master.ui.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.billing.model.Sku
import app.ui.binding.VipBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.google.gson.annotations.SerializedName
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPreferences
import com.tools.app.common.UIHelper
import com.tools.app.common.showToast
import com.tools.app.common.levelV2
import com.tools.app.common.levelV3
import com.tools.app.common.levelV4
import com.tools.app.common.levelV5
import com.tools.app.common.levelV6
import com.tools.app.common.levelV8
import com.tools.app.common.skinStyle
import com.tools.app.ui.PayBannerFragment
import com.tools.app.ui.dialog.VipAgreementDialog
import com.tools.app.ui.vip.BaseVipFragment
import com.tools.app.ui.vip.VipFragment
import com.tools.app.ui.vip.VipFragment2
import com.tools.app.ui.vip.VipFragment3
import com.tools.app.ui.vip.VipFragment4
import com.tools.app.ui.vip.VipFragment5
import com.tools.app.ui.vip.VipFragment6
import com.tools.app.ui.vip.VipFragment8
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuawei
import com.tools.pay.ui.VipAccountDialog
import phonelogin.dialog.MessageDialog
import features.FeatureFlags

class Vip : BaseActivity() {
    companion object Launcher {
        /**
         * Held in the companion, so it outlives any one activity instance; each launch overwrites
         * it, and onDestroy or onPaySuccess clears it.
         */
        private var payCallback: (() -> Unit)? = null

        fun setCallback(callback: (() -> Unit)?) {
            payCallback = callback
        }

        /**
         * The tag is lowercased so event names built from it stay consistent; for example "Home"
         * becomes "home" and the success event is vip_sub_suc_home. A context that is not an
         * Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun launch(context: Context, from: String = "", callback: (() -> Unit)? = null) {
            setCallback(callback)
            val i = Intent(context, Vip::class.java)
            i.putExtra("from", from.lowercase())
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    private val binding: VipBinding by lazy { VipBinding.inflate(layoutInflater) }
    /**
     * Empty when the extra is missing, and an empty tag suppresses the per-source success event.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Assigned once in initView; every pay step asks it for the mode and the selected sku, so
     * while it is null those steps do nothing.
     */
    private var vipFragment: BaseVipFragment? = null

    /**
     * Gson maps the JSON keys name, desc and tags to these fields; every field has a default, so a
     * missing key leaves an empty value.
     */
    data class Comment(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("desc")
        val desc: String = "",
        @SerializedName("tags")
        val tags: Array<String> = arrayOf()
    )

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun isLightStatusBarEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is added before super.onCreate and setContentView, so the window is secure
        // before any content is set, blocking screenshots and screen recording when the preference
        // forbids them.
        if (!AppPreferences.canScreenShot) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // Runs after initView, so the d_y page event is sent before any is_ibu_user event.
        isFirstInLater()
        if (FeatureFlags.isHuaweiEnabled()) {
            PaySdk.initHuawei(this)
        }
    }

    override fun onDestroy() {
        // Clears the static banner listener and drops the callback, so a callback from a closed
        // screen is not invoked by a later payment.
        PayBannerFragment.setListener(null)
        payCallback = null
        super.onDestroy()
    }

    private fun initView() {
        binding.back.setOnClickListener(::onBackClick)
        if (FeatureFlags.isHuaweiEnabled()) {
            binding.menu.setText(R.string.contact)
            binding.menu.setOnClickListener(::onContactClick)
        } else {
            binding.menu.setText(R.string.pay_sdk_find_account)
            binding.menu.setOnClickListener(::onFindAccountClick)
        }
        // Unknown skin values fall back to VipFragment; for example, a skinStyle equal to levelV4
        // shows VipFragment4.
        vipFragment = when (skinStyle) {
            levelV2 -> VipFragment2()
            levelV4 -> VipFragment4()
            levelV3 -> VipFragment3()
            levelV5 -> VipFragment5()
            levelV6 -> VipFragment6()
            levelV8 -> VipFragment8()
            else -> VipFragment()
        }
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // onCreate returns; allowing state loss avoids an exception when state has already been
        // saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, vipFragment!!)
            .commitNowAllowingStateLoss()
        FunReportSdk.getInstance().onEvent("d_y", mapOf("from" to from))
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onContactClick(v: View) {
        UIHelper.contactSupport(this)
    }

    private fun onFindAccountClick(v: View) {
        VipAccountDialog(this) { isSucceed ->
            if (isSucceed) {
                showToast(R.string.pay_sdk_welcome_vip)
                onPaySuccess()
            } else {
                showToast(R.string.pay_sdk_failed_to_find_account)
            }
        }.show()
    }

    /**
     * Entry point for a pay tap. When the user is not logged in, the login completion first sets
     * the fragment's vip status to true and then continues into preparePay.
     */
    fun onPayClick() {
        FunReportSdk.getInstance().onEvent("d_y_b", mapOf("from" to from))
        if (PaySdk.isLoggedIn) {
            preparePay()
        } else {
            UIHelper.startLogin(this) {
                vipFragment?.setVipStatus(true)
                preparePay()
            }
        }
    }

    private fun preparePay() {
        // Vip mode skips the agreement; otherwise accepting the dialog sets vip status and then
        // starts the purchase.
        if (vipFragment?.isVipMode() == true) {
            purchaseSelectedSku()
        } else {
            VipAgreementDialog(this) {
                vipFragment?.setVipStatus(true)
                purchaseSelectedSku()
            }.show()
        }
    }

    private fun startPay(sku: Sku) {
        // Recorded before the pay call; the failure path resets it to 0 directly, and the success
        // path resets it through onPaySuccess.
        AppPreferences.skuTypeInPaying = sku.skuType
        PaySdk.pay(
            this, sku,
            paySuccess = { currentSku ->
                showToast(R.string.pay_sdk_pay_success)
                reportSubscribeSuccess(currentSku)
                onPaySuccess()
            },
            payFail = { _, _, message ->
                AppPreferences.skuTypeInPaying = 0
                MessageDialog(this).setContent(message)
                    .setOneButton(App.instance.getString(R.string.ok)).show()
            }
        )
    }

    private fun purchaseSelectedSku() {
        // When the fragment has no selected sku, nothing is bought and no message is shown.
        vipFragment?.getCurrentSku()?.let { startPay(it) }
    }

    /**
     * Also reached from a successful find-account dialog, so a recovered account is treated like a
     * payment. The callback is cleared after it runs, so it fires at most once.
     */
    private fun onPaySuccess() {
        AppPreferences.skuTypeInPaying = 0
        payCallback?.let {
            it.invoke()
            payCallback = null
        }
        onBackPressed()
    }

    /**
     * Example: a sku with payChannel 0 and customBusinessType 2 sends vip_sub_suc, z_f, wx_z_f,
     * y_z_f and wx_y_z_f, plus vip_sub_suc_<from> when from is set. Business types other than 0,
     * 1, 2, 4 and 5 send only the general events, and channels other than 0 and 1 send no channel
     * events.
     */
    private fun reportSubscribeSuccess(currentSku: Sku) {
        FunReportSdk.getInstance().onEvent("vip_sub_suc")
        if (from.isNotEmpty()) {
            FunReportSdk.getInstance().onEvent("vip_sub_suc_$from")
        }

        val curPayChannel = currentSku.payChannel
        val isCurPayChannelWx = curPayChannel == 0
        val isCurPayChannelZfb = curPayChannel == 1
        val isSucSubMonth = currentSku.customBusinessType == 5
        val isSucSubYear = currentSku.customBusinessType == 2
        val isSucSubJY = currentSku.customBusinessType == 1
        val isSucSubForever = currentSku.customBusinessType == 0
        val isSucSubTry = currentSku.customBusinessType == 4
        FunReportSdk.getInstance().onEvent("z_f")
        if (isCurPayChannelWx) {
            FunReportSdk.getInstance().onEvent("wx_z_f")
        }
        if (isCurPayChannelZfb) {
            FunReportSdk.getInstance().onEvent("zfb_z_f")
        }
        if (isSucSubMonth) {
            FunReportSdk.getInstance().onEvent("z_z_f")
            if (isCurPayChannelWx) {
                FunReportSdk.getInstance().onEvent("wx_z_z_f")
            }
            if (isCurPayChannelZfb) {
                FunReportSdk.getInstance().onEvent("zfb_z_z_f")
            }
        }
        if (isSucSubYear) {
            FunReportSdk.getInstance().onEvent("y_z_f")
            if (isCurPayChannelWx) {
                FunReportSdk.getInstance().onEvent("wx_y_z_f")
            }
            if (isCurPayChannelZfb) {
                FunReportSdk.getInstance().onEvent("zfb_y_z_f")
            }
        }
        if (isSucSubJY) {
            FunReportSdk.getInstance().onEvent("j_z_f")
            if (isCurPayChannelWx) {
                FunReportSdk.getInstance().onEvent("wx_j_z_f")
            }
            if (isCurPayChannelZfb) {
                FunReportSdk.getInstance().onEvent("zfb_j_z_f")
            }
        }
        if (isSucSubForever) {
            FunReportSdk.getInstance().onEvent("n_z_f")
            if (isCurPayChannelWx) {
                FunReportSdk.getInstance().onEvent("wx_n_z_f")
            }
            if (isCurPayChannelZfb) {
                FunReportSdk.getInstance().onEvent("zfb_n_z_f")
            }
        }
        if (isSucSubTry) {
            FunReportSdk.getInstance().onEvent("zs_z_f")
            if (isCurPayChannelWx) {
                FunReportSdk.getInstance().onEvent("wx_zs_z_f")
            }
            if (isCurPayChannelZfb) {
                FunReportSdk.getInstance().onEvent("zfb_zs_z_f")
            }
        }
    }

    private fun isFirstInLater() {
        // The flag is cleared before the check, so only the first visit ever asks isIbuUser, and
        // later visits skip it.
        if (AppPreferences.isFirstShowVipPage) {
            AppPreferences.isFirstShowVipPage = false
            if (FunReportSdk.getInstance().isIbuUser()) {
                FunReportSdk.getInstance().onEvent("is_ibu_user")
            }
        }
    }
}
