/*
 * Shows the VIP purchase screen, puts a style-dependent fragment in the container to present SKUs,
 * and runs the payment flow. A purchase goes from onPayClick through privacy consent, then
 * agreement consent, then an optional Huawei sign-in, then PaySdk.pay, and each dialog's callback
 * re-enters the next step. A caller can register a callback through start. It lives in the
 * companion object, so all instances share it; it runs once on a successful payment or when the
 * account dialog finds VIP, and onDestroy clears it. A successful payment emits analytics events
 * keyed on the SKU's pay type and period.
 */
package com.tools.app.ui.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.`milavia`.report.sdk.FunReportSdk
import com.google.gson.annotations.SerializedName
import com.lalala.translate.tools.ActivityVipBinding
import com.lalala.translate.tools.AgreementDialog
import com.lalala.translate.tools.AppConfig
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.Sku
import com.lalala.translate.tools.isHuaweiDevice
import com.lalala.translate.tools.showToast
import com.tools.app.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.UIHelper
import com.tools.app.common.currentVipStyle
import com.tools.app.common.isChineseTestApi
import com.tools.app.common.vipStyle2
import com.tools.app.common.vipStyle3
import com.tools.app.common.vipStyle4
import com.tools.app.common.vipStyle5
import com.tools.app.common.vipStyle6
import com.tools.app.common.vipStyle8
import com.tools.app.ui.PayBannerFragment
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuaweiPay
import com.tools.pay.platform.signInHuawei
import com.tools.pay.ui.VipAccountDialog

class VipActivity : BaseActivity() {

    companion object {

        /**
         * Shared by every instance: start overwrites it, and finishWithCallback and onDestroy both
         * clear it, so a registered callback fires at most once.
         */
        private var pendingCallback: (() -> Unit)? = null

        fun setCallback(callback: (() -> Unit)?) {
            pendingCallback = callback
        }

        fun start(
            context: Context,
            from: String = "",
            callback: (() -> Unit)? = null
        ) {
            // The pending callback is always replaced, even by null, so a later start without a
            // callback drops an earlier one.
            setCallback(callback)
            val intent = Intent(context, VipActivity::class.java)
            // Lowercased so that, for example, "Home" produces the event "vip_sub_suc_home" in
            // reportSubscribe.
            intent.putExtra("from", from.lowercase())
            // A non-Activity context such as the Application has no task to start into, so the
            // activity needs a new one.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // the binding is created through its static inflate method, looked up by name
    private val binding by lazy {
        ActivityVipBinding::class.java
            .getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityVipBinding
    }

    /**
     * Empty when the extra is absent, and reportSubscribe then skips the source-specific event.
     */
    private val from: String by lazy {
        intent.getStringExtra("from").orEmpty()
    }

    /**
     * Assigned in initView; while it is null, preparePay treats the agreement as unchecked and
     * startPay returns without paying.
     */
    private var vipFragment: BaseVipFragment? = null

    override fun shouldShowBanner(): Boolean = false

    override fun isFullscreen(): Boolean = true

    fun onPayClick() {
        FunReportSdk.get().onEvent("d_y_b", mapOf("from" to from))
        if (PaySdk.isPrivacyAgreed()) {
            preparePay()
            return
        }
        // After privacy consent the fragment's agreement box is ticked, so preparePay goes
        // straight to startPay instead of asking a second time.
        UIHelper.showPrivacyDialog(this) {
            vipFragment?.setAgreementChecked(true)
            preparePay()
        }
    }

    // the agreement has to be accepted before the payment starts
    private fun preparePay() {
        if (vipFragment?.isAgreementChecked() == true) {
            startPay()
            return
        }
        AgreementDialog(this) {
            vipFragment?.setAgreementChecked(true)
            startPay()
        }.show()
    }

    private fun startPay() {
        val sku = vipFragment?.selectedSku() ?: return

        // Pay type 5 needs a successful Huawei sign-in first; if the sign-in fails, the purchase
        // stops without any message.
        if (sku.payType() == 5) {
            PaySdk.signInHuawei(this, true) { authResult ->
                if (authResult.isSuccess) {
                    doPay(sku)
                }
            }
            return
        }

        doPay(sku)
    }

    private fun doPay(sku: Sku) {
        // The id is stored before paying and reset to 0 on error or in finishWithCallback, so a
        // non-zero value marks a payment in progress.
        AppConfig.setPayingSkuId(sku.skuId())
        PaySdk.pay(
            this,
            sku,
            onSuccess = { result ->
                showToast(R.string.pay_sdk_pay_success)
                reportSubscribe(result)
                finishWithCallback()
            },
            onError = { _, _, errorMsg ->
                AppConfig.setPayingSkuId(0)
                ConfirmDialog(this)
                    .setMessage(errorMsg)
                    .setPositiveButton(App.get().getString(R.string.ok))
                    .show()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val config = AppConfig
        // The secure flag is set before super.onCreate and setContentView, so the window is
        // protected from its first frame.
        if (!config.isScreenshotAllowed()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        FunReportSdk.get().onEvent("d_y", mapOf("from" to from))

        // checked only once
        if (config.shouldCheckIbuUser()) {
            // Cleared whatever the result, so a user who is not an ibu user is not queried again
            // either.
            config.setShouldCheckIbuUser(false)
            if (FunReportSdk.get().isIbuUser()) {
                FunReportSdk.get().onEvent("is_ibu_user")
            }
        }

        // Huawei payment setup runs only when both conditions hold; otherwise a pay type 5 SKU
        // goes to sign-in without it.
        if (isChineseTestApi() && isHuaweiDevice()) {
            PaySdk.initHuaweiPay(this)
        }
    }

    private fun initView() {
        binding.back.setOnClickListener(::onBackClick)
        binding.account.setOnClickListener(::onAccountClick)
        // The first matching branch wins, and any style not listed falls back to the plain
        // VipFragment.
        vipFragment = when (currentVipStyle()) {
            vipStyle2() -> VipFragment2()
            vipStyle4() -> VipFragment4()
            vipStyle3() -> VipFragment3()
            vipStyle5() -> VipFragment5()
            vipStyle6() -> VipFragment6()
            vipStyle8() -> VipFragment8()
            else -> VipFragment()
        }
        // Replace rather than add, so when the activity is recreated the restored fragment is
        // swapped out and vipFragment refers to the one on screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, vipFragment!!)
            .commit()
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onAccountClick(v: View) {
        // The dialog reports whether a VIP account was found; a found account closes the screen
        // through the same path as a successful payment.
        VipAccountDialog(this) { hasVip ->
            if (hasVip) {
                showToast(R.string.pay_sdk_welcome_vip)
                finishWithCallback()
            } else {
                showToast(R.string.pay_sdk_failed_to_find_account)
            }
        }.show()
    }

    override fun onDestroy() {
        // Clears the banner's static listener so it does not outlive this screen.
        PayBannerFragment.setListener(null)
        pendingCallback = null
        super.onDestroy()
    }

    /**
     * The callback is cleared right after it runs, so the later onDestroy, or another success,
     * cannot run it a second time.
     */
    private fun finishWithCallback() {
        AppConfig.setPayingSkuId(0)
        pendingCallback?.invoke()
        pendingCallback = null
        onBackPressed()
    }

    /**
     * Emits "vip_sub_suc", the source-specific variant when from is set, and "z_f", plus pay-type
     * and period events. Example: payType 0 with period 5 adds "wx_z_f", "z_z_f" and "wx_z_z_f".
     * Pay types other than 0 and 1 get only the general events, and periods other than 0, 1, 2, 4
     * and 5 add none.
     */
    private fun reportSubscribe(sku: Sku) {
        FunReportSdk.get().onEvent("vip_sub_suc")
        if (from.isNotEmpty()) {
            FunReportSdk.get().onEvent("vip_sub_suc_${from}")
        }
        val isWx = sku.payType() == 0
        val isAli = sku.payType() == 1
        val isMonthlySub = sku.period() == 5
        val isYearlySub = sku.period() == 2
        val isLifeSub = sku.period() == 1
        val isDailySub = sku.period() == 0
        val isOneTimeSub = sku.period() == 4

        FunReportSdk.get().onEvent("z_f")
        if (isWx) {
            FunReportSdk.get().onEvent("wx_z_f")
        }
        if (isAli) {
            FunReportSdk.get().onEvent("zfb_z_f")
        }
        if (isMonthlySub) {
            FunReportSdk.get().onEvent("z_z_f")
            if (isWx) {
                FunReportSdk.get().onEvent("wx_z_z_f")
            }
            if (isAli) {
                FunReportSdk.get().onEvent("zfb_z_z_f")
            }
        }
        if (isYearlySub) {
            FunReportSdk.get().onEvent("y_z_f")
            if (isWx) {
                FunReportSdk.get().onEvent("wx_y_z_f")
            }
            if (isAli) {
                FunReportSdk.get().onEvent("zfb_y_z_f")
            }
        }
        if (isLifeSub) {
            FunReportSdk.get().onEvent("j_z_f")
            if (isWx) {
                FunReportSdk.get().onEvent("wx_j_z_f")
            }
            if (isAli) {
                FunReportSdk.get().onEvent("zfb_j_z_f")
            }
        }
        if (isDailySub) {
            FunReportSdk.get().onEvent("n_z_f")
            if (isWx) {
                FunReportSdk.get().onEvent("wx_n_z_f")
            }
            if (isAli) {
                FunReportSdk.get().onEvent("zfb_n_z_f")
            }
        }
        if (isOneTimeSub) {
            FunReportSdk.get().onEvent("zs_z_f")
            if (isWx) {
                FunReportSdk.get().onEvent("wx_zs_z_f")
            }
            if (isAli) {
                FunReportSdk.get().onEvent("zfb_zs_z_f")
            }
        }
    }

    /**
     * Gson maps the JSON keys "name", "desc" and "tags" onto these fields, and the defaults fill
     * in missing keys when it constructs the object through this constructor.
     */
    class Comment(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("desc")
        val desc: String = "",
        @SerializedName("tags")
        val tags: Array<String> = arrayOf(),
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Comment) return false

            if (name != other.name) return false
            if (desc != other.desc) return false
            if (tags != other.tags) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + desc.hashCode()
            // The hash uses the array's contents rather than its identity, so two instances with
            // equal tag elements hash alike.
            result = 31 * result + tags.contentHashCode()
            return result
        }

        /**
         * contentToString prints the tag elements instead of the array's type and identity hash.
         */
        override fun toString(): String =
            "Comment(name=$name, desc=$desc, tags=${tags.contentToString()})"
    }
}
