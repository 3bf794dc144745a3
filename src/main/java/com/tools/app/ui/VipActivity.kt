/*
 * Shows a VIP purchase screen. It loads SKUs from Data.skuList, or from PaySdk when that list is
 * empty, chooses which ones to offer by store channel or by the Alipay/WeChat tab, and lists them
 * through the inner SkuAdapter. The adapter owns the selected index. Tapping a price row updates
 * the selection, rebuilds the price line and terms checkbox in updatePrice, then runs onPayClick →
 * preparePay → startPay → doPay. Login and agreement are checked before paying, and payType 5 SKUs
 * pass an account check first. A callback stored in companion state by start runs on a successful
 * purchase or account lookup.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.R
import com.tools.app.App
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.FirstLaunchState
import com.tools.app.common.UIHelper
import com.tools.app.common.currencySymbol
import com.tools.app.common.displayPrice
import com.tools.app.common.isSubscription
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipSubscribeAgreement
import com.tools.app.common.openVipTerms
import com.tools.app.common.periodUnit
import com.tools.app.common.setRoundCorner
import com.tools.app.common.showToast
import com.tools.app.common.subscriptionPrice
import com.tools.app.common.trialPrice
import com.tools.app.FlowEvents
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.dialog.PayConfirmDialog
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.checkHuaweiAccount
import com.tools.pay.platform.restorePurchases
import com.tools.pay.ui.VipAccountDialog
import d7.ActivityVip2Binding
import d7.VipItemBinding
import e7.MessageDialog
import kotlinx.coroutines.launch
import m7.Sku
import p7.AccountState
import java.util.Locale

class VipActivity : BaseActivity() {
    companion object {
        /**
         * Kept in the companion, so it outlives the Intent and is shared by every instance; start
         * overwrites it, and finishWithCallback and onDestroy clear it.
         */
        private var pendingBackAction: (() -> Unit)? = null
        /**
         * Read in every onCreate, so it must be set before start for the next screen to skip
         * FLAG_SECURE.
         */
        private var secureDisabled = false

        fun setSecureDisabled(value: Boolean) {
            secureDisabled = value
        }

        fun setPendingBackAction(action: (() -> Unit)?) {
            pendingBackAction = action
        }

        fun start(
            context: Context,
            from: String = "",
            onBack: (() -> Unit)? = null,
        ) {
            setPendingBackAction(onBack)
            val intent = Intent(context, VipActivity::class.java)
            // Lowercased with Locale.ROOT so the result is the same in every locale; for example
            // "Home" becomes "home", which later forms the event name vip_sub_suc_home.
            intent.putExtra("from", from.lowercase(Locale.ROOT))
            if (context !is Activity) {
                // A non-Activity context has no task to launch into, so startActivity needs
                // NEW_TASK in that case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityVip2Binding.inflate(layoutInflater) }
    /**
     * Empty when no extra was passed; reportPaySuccess then skips the per-source event.
     */
    private val fromSource: String by lazy { intent.getStringExtra("from") ?: "" }
    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun enableEdgeToEdge(): Boolean {
        return true
    }

    private val adapter = SkuAdapter()

    // -1: no filtering by payment type
    private var selectedType = -1

    /**
     * Candidate SKUs for the current channel, rebuilt by initData; refreshList filters them by
     * selectedType before passing them to the adapter.
     */
    private val skus = mutableListOf<Sku>()
    /**
     * Maps periodType codes to row label prefixes; onBindViewHolder uses an empty prefix for a
     * code that has no entry.
     */
    private val periodPrefixes = mutableMapOf<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate and setContentView so the window carries FLAG_SECURE from
        // its first frame.
        if (!secureDisabled) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // Codes 5, 2, 1 and 0 are the same periodType values that reportPaySuccess treats as week,
        // month, season and year.
        periodPrefixes[5] = getString(R.string.pay_prefix_week)
        periodPrefixes[2] = getString(R.string.pay_prefix_month)
        periodPrefixes[1] = getString(R.string.pay_prefix_season)
        periodPrefixes[0] = getString(R.string.pay_prefix_year)
        initData()
        // Every FlowEvents emission syncs the checkbox again with Data.isAgreed.
        observeEvent(FlowEvents, isSticky = true) {
            binding.checkbox.isChecked = Data.isAgreed
        }
        FunReportSdk.b().h(
            "d_y", mapOf(
                "from" to fromSource
            )
        )
        // The flag is cleared before the nested check, so this block runs at most once while
        // FirstLaunchState stays true only once.
        if(FirstLaunchState.isFirstLaunch){
            FirstLaunchState.isFirstLaunch = false
            if(FunReportSdk.b().f()){
                FunReportSdk.b().g("is_ibu_user")
            }
        }
    }

    override fun onDestroy() {
        // Clears the companion callback so a destroyed screen cannot leave it behind for a later
        // run.
        pendingBackAction = null
        super.onDestroy()

    }

    private fun initView() {
        val vb = binding

        // Built without a SKU, so the checkbox first shows the user agreement and privacy policy
        // links until updatePrice rebuilds it for the selected SKU.
        vb.checkbox.text = buildTermsSpan().create()

        vb.back.setOnClickListener {
            onBackPressed()
        }
        vb.account.setOnClickListener {
            // A successful account lookup is handled like a purchase: it runs the pending callback
            // and closes the screen.
            VipAccountDialog(this) { success ->
                if (success) {
                    showToast(
                        R.string.pay_sdk_welcome_vip
                    )
                    finishWithCallback()
                } else {
                    showToast(
                        R.string.pay_sdk_failed_to_find_account
                    )
                }
            }.show()
        }

        vb.recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        vb.recycler.adapter = adapter

        vb.alipay.setRoundCorner(5f)
        vb.alipay.setOnClickListener {
            // Tab codes equal payType values (1 Alipay, 0 WeChat), so refreshList can filter skus
            // directly by selectedType.
            selectTab(1)
            refreshList()
        }

        vb.wechat.setRoundCorner(5f)
        vb.wechat.setOnClickListener {
            selectTab(0)
            refreshList()
        }

        // Shown only when initData found no SKUs; retry brings back the loading state and queries
        // again.
        vb.empty.setOnRetryListener {
            vb.empty.visibility = View.GONE
            vb.loading.visibility = View.VISIBLE
            initData()
        }
    }

    private fun selectTab(type: Int) {
        selectedType = type
        // Both flags come from selectedType, so a value of -1 leaves both tabs unselected.
        binding.alipay.isSelected = selectedType == 1
        binding.wechat.isSelected = selectedType == 0
    }

    private fun getSelectedSku(): Sku? {
        return adapter.getSelectedSku()
    }

    private fun buildTermsSpan(sku: Sku? = null): SpanUtils {
        // A null sku counts as non-subscription, which gives the general agreement and privacy
        // links.
        val isVip = sku != null && sku.isSubscription()
        return SpanUtils.with(binding.checkbox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(getString(if (isVip) R.string.vip_terms else R.string.user_agreement))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isVip) {
                        this@VipActivity.openVipTerms()
                    } else {
                        this@VipActivity.openUserAgreement()
                    }
                }
            })
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (isVip) R.string.vip_subscribe else R.string.privacy_policy))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isVip) {
                        this@VipActivity.openVipSubscribeAgreement()
                    } else {
                        this@VipActivity.openPrivacyPolicy()
                    }
                }
            })
    }

    private fun onPayClick() {
        FunReportSdk.b().h(
            "d_y_b", mapOf(
                "from" to fromSource
            )
        )
        // When login finishes, the checkbox is ticked before preparePay, so a fresh login never
        // sees the confirm dialog.
        if (PaySdk.isLoggedIn()) {
            preparePay()
        } else {
            UIHelper.showLoginDialog(this) {
                binding.checkbox.isChecked = true
                preparePay()
            }
        }
    }

    private fun preparePay() {
        val hasAgreed = binding.checkbox.isChecked

        // If the terms are not ticked, PayConfirmDialog opens; confirming ticks the box and
        // continues to startPay.
        if (!hasAgreed) {
            PayConfirmDialog(this) {
                binding.checkbox.isChecked = true
                startPay()
            }.show()
        } else {
            startPay()
        }
    }

    /**
     * 启动支付（华为平台会先检测账号再支付）
     */
    private fun startPay() {
        // When nothing is selected (empty list or an index out of range), the payment attempt ends
        // without any message.
        val sku = getSelectedSku() ?: return

        if (sku.payType == 5) {
            // A payType 5 purchase goes on only if the account check reports success; otherwise
            // this code stops with nothing shown.
            PaySdk.checkHuaweiAccount(this, true) { result ->
                if (result.isSuccess) {
                    doPay(sku)
                }
            }
        } else {
            doPay(sku)
        }
    }

    private fun doPay(sku: Sku) {
        // On success the toast, reporting and finishWithCallback run in that order, so events are
        // sent before the screen closes; on error only the SDK message is shown and the screen
        // stays open.
        PaySdk.pay(
            activity = this,
            sku = sku,
            onSuccess = { paidSku ->
                showToast(R.string.pay_sdk_pay_success)
                reportPaySuccess(paidSku)
                finishWithCallback()
            },
            onError = { _, _, message ->
                MessageDialog(this)
                    .setMessage(message)
                    .setPositiveButton(App.instance.getString(R.string.ok))
                    .show()
            }
        )
    }

    /**
     * 支付成功后上报各类统计事件
     */
    private fun reportPaySuccess(sku: Sku) {
        // vip_sub_suc: 总订阅成功
        FunReportSdk.b().g("vip_sub_suc")

        // vip_sub_suc_$source: 按来源订阅成功
        if (fromSource.isNotEmpty()) {
            FunReportSdk.b().g("vip_sub_suc_$fromSource")
        }

        // The flags combine one pay type with one period type. For example, payType 0 with
        // periodType 2 sends z_f, wx_z_f, y_z_f and wx_y_z_f after vip_sub_suc. Pay types other
        // than 0 and 1 get only the general and period events.
        val isWx = sku.payType == 0
        val isZfb = sku.payType == 1
        val isWeek = sku.periodType == 5
        val isMonth = sku.periodType == 2
        val isSeason = sku.periodType == 1
        val isYear = sku.periodType == 0
        val isZsPeriod = sku.periodType == 4

        // z_f: 订阅成功
        FunReportSdk.b().g("z_f")
        // wx_z_f: 微信订阅
        if (isWx) FunReportSdk.b().g("wx_z_f")
        // zfb_z_f: 支付宝订阅
        if (isZfb) FunReportSdk.b().g("zfb_z_f")
        // z_z_f: 周订阅成功
        if (isWeek) {
            FunReportSdk.b().g("z_z_f")
            if (isWx) FunReportSdk.b().g("wx_z_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_z_z_f")
        }
        // y_z_f: 月订阅成功
        if (isMonth) {
            FunReportSdk.b().g("y_z_f")
            if (isWx) FunReportSdk.b().g("wx_y_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_y_z_f")
        }
        // j_z_f: 季订阅成功
        if (isSeason) {
            FunReportSdk.b().g("j_z_f")
            if (isWx) FunReportSdk.b().g("wx_j_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_j_z_f")
        }
        // n_z_f: 年订阅成功
        if (isYear) {
            FunReportSdk.b().g("n_z_f")
            if (isWx) FunReportSdk.b().g("wx_n_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_n_z_f")
        }
        // zs_z_f: 周期类型为 4 的订阅成功
        if (isZsPeriod) {
            FunReportSdk.b().g("zs_z_f")
            if (isWx) FunReportSdk.b().g("wx_zs_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_zs_z_f")
        }
    }

    private fun updatePaymentVisibility(hasAli: Boolean, hasWx: Boolean) {
        // With both methods, the tabs are shown and Alipay is preselected. With one method, the
        // tabs are hidden but selectedType is still set, so refreshList filters to that type. With
        // none, selectedType keeps its previous value.
        when {
            hasAli && hasWx -> {
                binding.wechat.visibility = View.VISIBLE
                binding.alipay.visibility = View.VISIBLE
                selectTab(1)
            }

            hasWx -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
                selectTab(0)
            }

            hasAli -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
                selectTab(1)
            }

            else -> {
                binding.wechat.visibility = View.GONE
                binding.alipay.visibility = View.GONE
            }
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            // Reuses the cached list and queries PaySdk with refreshCache only when the cache is
            // empty; a null result counts as empty.
            var listPrize = Data.skuList
            if (listPrize.isEmpty()) {
                listPrize = PaySdk.querySkus(refreshCache = true) ?: emptyList()
            }
            // Written back even when empty, so a failed query is not cached as data; the next
            // initData queries again.
            Data.skuList = listPrize
            binding.loading.visibility = View.GONE
            if (listPrize.isEmpty()) {
                binding.empty.visibility = View.VISIBLE
                return@launch
            }
            binding.checkbox.visibility = View.VISIBLE

            val huaweiSkus = ArrayList<Sku>()
            val googleSkus = ArrayList<Sku>()
            val wxSkus = ArrayList<Sku>()
            val aliSkus = ArrayList<Sku>()

            // Any payType other than 5, 7, 0 or 1 is dropped here and never shown.
            for (sku in listPrize) {
                when (sku.payType) {
                    5 -> huaweiSkus.add(sku)
                    7 -> googleSkus.add(sku)
                    0 -> wxSkus.add(sku)
                    1 -> aliSkus.add(sku)
                }
            }

            // Priority order is the Huawei list, then the Google list, then the Alipay/WeChat
            // tabs; a Huawei or Google channel with no matching SKUs falls through to the tabs.
            val shouldShowOnlyHuawei =
                AccountState.isHuaweiChannel() && huaweiSkus.isNotEmpty()
            val shouldShowOnlyGoogle = AccountState.isGoogleChannel() && googleSkus.isNotEmpty()
            val hasAlipay = aliSkus.isNotEmpty()

            when {
                shouldShowOnlyHuawei -> {
                    skus.clear()
                    skus.addAll(huaweiSkus)
                    // -1 turns off the payType filter in refreshList, so every channel SKU appears
                    // in one list.
                    selectedType = -1
                }

                shouldShowOnlyGoogle -> {
                    skus.clear()
                    skus.addAll(googleSkus)
                    selectedType = -1
                    // restorePurchases is called only on the Google path, after the list is
                    // filled.
                    PaySdk.restorePurchases(false)
                }

                else -> {
                    skus.clear()
                    // Alipay SKUs come before WeChat ones; updatePaymentVisibility sets
                    // selectedType, so refreshList normally narrows this to one type.
                    skus.addAll(aliSkus)
                    skus.addAll(wxSkus)
                    updatePaymentVisibility(hasAlipay, wxSkus.isNotEmpty())
                }
            }

            refreshList()
        }
    }

    private fun refreshList() {
        // Filtering makes a new list, while the unfiltered case passes skus itself; setItems
        // copies either one, so later changes to skus do not reach the adapter.
        val filtered = if (selectedType != -1) {
            skus.filter { it.payType == selectedType }.toMutableList()
        } else {
            skus
        }
        // setItems resets the selection to the default SKU, so updatePrice then shows that SKU.
        adapter.setItems(filtered)
        updatePrice()
    }


    private fun updatePrice() {
        val sku = getSelectedSku() ?: return
        val isSubscription = sku.isSubscription()

        if (isSubscription) {
            val price = sku.subscriptionPrice()
            // Trial example: trialDays 3, trialPrice 0.01, subscriptionPrice 18 and period unit U
            // give "3天¥0.01，然后¥18/U".
            if (sku.hasTrial) {
                binding.pay.setText(R.string.trial_now)
                val freeDays = sku.trialDays
                val period = sku.periodUnit()
                binding.price.text = "${freeDays}天¥${sku.trialPrice()}，然后¥$price/$period"
            } else {
                val period = sku.periodUnit()
                binding.pay.setText(R.string.get_now)
                binding.price.text = "¥$price/$period"
            }
        } else {
            val price = sku.displayPrice()
            val period = sku.periodUnit()
            binding.pay.setText(R.string.get_now)
            binding.price.text = "¥$price/$period"
        }

        // Subscription SKUs get the VIP links plus appended price and period text; other SKUs get
        // only the base agreement and privacy links.
        binding.checkbox.text = buildTermsSpan(sku).apply {
            if (isSubscription) {
                append(getString(R.string.vip_check_tip_part3))
                    .append(sku.subscriptionPrice())
                append(getString(R.string.vip_check_tip_part4))
                    .append(sku.periodUnit())
                append(getString(R.string.vip_check_tip_part5))
            }
        }.create()
        // Posted so the scroll runs after the new text is laid out, which keeps the bottom of the
        // page in view.
        binding.scroll.post {
            binding.scroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun finishWithCallback() {
        // Cleared after the call, so the callback fires at most once even if this method runs
        // again.
        pendingBackAction?.invoke()
        pendingBackAction = null
        onBackPressed()
    }

    inner class SkuAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<VipItemBinding>>() {
        /**
         * Index into items; it can become -1 when a tapped holder has no position, and
         * getSelectedSku then returns null.
         */
        private var selectedIndex = 0
        private var items = mutableListOf<Sku>()

        fun setItems(newItems: List<Sku>) {
            items = newItems.toMutableList()
            // Selects the first isDefault SKU, or index 0 when there is none; for example,
            // defaults at 1 and 3 select 1.
            selectedIndex = newItems.indexOfFirst { it.isDefault }.takeIf { it >= 0 } ?: 0
            notifyDataSetChanged()
        }

        fun getSelectedSku(): Sku? = items.getOrNull(selectedIndex)

        override fun onCreateViewHolder(
            parent: android.view.ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<VipItemBinding> {
            val binding = VipItemBinding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<VipItemBinding>,
            position: Int
        ) {
            val sku = items[position]
            val itemBinding = holder.binding

            itemBinding.root.isSelected = selectedIndex == position
            // The badge marks position 0 of the current list, not the default or the selected SKU.
            itemBinding.badge.visibility = if (position == 0) View.VISIBLE else View.GONE

            if (sku.hasTrial) {
                itemBinding.price.text =
                    getString(R.string.pay_prefix_trial, sku.trialDays)
            } else {
                // Non-trial rows show a prefix (the period label for subscriptions, the SKU name
                // otherwise), then the currency symbol and the price.
                itemBinding.price.text = SpanUtils()
                    .append(if (sku.isSubscription()) periodPrefixes[sku.periodType] ?: "" else sku.name)
                    .setFontSize(
                        30
                    )
                    .append(currencySymbol())
                    .append(if (sku.isSubscription()) sku.subscriptionPrice() else sku.displayPrice())
                    .create()
            }

            holder.binding.price.setOnClickListener {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after items change. A tap selects the row, refreshes the price and
                // terms, then starts payment right away.
                selectedIndex = holder.getBindingAdapterPosition()
                notifyDataSetChanged()
                updatePrice()
                onPayClick()
            }
        }

        override fun getItemCount() = items.size
    }
}
