/*
 * Runs a purchase screen that loads SKUs, shows them in a horizontal list and pays for the chosen
 * one through PaySdk. initData splits the loaded SKUs by payChannel and keeps one of three sets in
 * skuList: huaweiList, hnList, or alipayList with wxList. refreshSkuList then pushes the filtered
 * subset into PurchaseAdapter, whose selected row drives the pay button text and the agreement
 * text. A pay click goes through login, the agreement checkbox and, for channel 5, ensureHuaweiPay
 * before startPayment. On success it reports analytics events, and finishPurchase invokes the
 * static closeCallback that start stored, then leaves the screen.
 */
package com.cysalio.translate.master.a.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.Sku
import app.ui.binding.PurchaseBinding
import app.ui.binding.ItemPayV7Binding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.tools.app.RefreshEvent
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppPreferences
import com.tools.app.common.Data
import com.tools.app.common.UIHelper
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getSubscribePriceText
import com.tools.app.common.getSkuBadge
import com.tools.app.common.currencySymbol
import com.tools.app.common.getShowPriceText
import com.tools.app.common.getPriceText
import com.tools.app.common.isSubscriptionSku
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipSubscribe
import com.tools.app.common.openVipTerms
import com.tools.app.common.setRoundCorners
import com.tools.app.common.setStrikeThrough
import com.tools.app.common.showToast
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.PayBannerFragment
import com.blankj.utilcode.util.SpanUtils
import com.tools.app.v7ui.dialog.VipAgreementDialog
import com.tools.pay.PaySdk
import com.tools.pay.platform.ensureHuaweiPay
import com.tools.pay.platform.initHuawei
import com.tools.pay.ui.VipAccountDialog
import payment.setPayEnabled
import features.FeatureFlags
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.launch

class Purchase : BaseActivity() {

    /**
     * Inflated on first access. onCreate touches it in setContentView before initView, so every
     * later view lookup reuses the same inflated tree.
     */
    private val binding by lazy {
        PurchaseBinding.inflate(layoutInflater)
    }
    /**
     * Read from the intent only when first used. A missing extra becomes an empty string, which
     * reportPaySuccess treats as no source, so it skips the suffixed event.
     */
    private val fromSource by lazy {
        intent.getStringExtra("from") ?: ""
    }

    private val adapter = PurchaseAdapter()
    /**
     * This is one third of the width returned by ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(32F), so
     * three items share that width. For example, 1080 - 96 = 984 gives 328 per item. Rows keep
     * their inflated width while this value is 0.
     */
    private var itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32F)) / 3
    /**
     * -1 means refreshSkuList shows all of skuList unfiltered, while 0 or 1 limits it to SKUs
     * whose payChannel matches. It stays -1 on the huaweiList and hnList paths.
     */
    private var selectedChannel = -1
    /**
     * Master list filled in initData. In the fallback path it holds alipayList followed by wxList,
     * so the unfiltered order puts payChannel 1 before 0.
     */
    private val skuList = mutableListOf<Sku>()

    /**
     * Builds the agreement sentence on the checkbox with two clickable links. With no item, or a
     * non-subscription SKU, the links open the user agreement and the privacy policy. For a
     * subscription SKU they open the VIP terms and subscription pages. Each setClickSpan applies
     * to the text appended just before it, so appends and spans must stay paired. Callers finish
     * the result with create(), and updatePriceText appends more text before doing so.
     */
    private fun buildAgreementText(item: Sku? = null): SpanUtils {
        val isSubscription = item != null && item.isSubscriptionSku()
        return SpanUtils.with(binding.checkBox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(getString(if (isSubscription) R.string.vip_terms else R.string.user_agreement))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isSubscription) {
                        openVipTerms(this@Purchase)
                    } else {
                        openUserAgreement(this@Purchase)
                    }
                }
            })
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (isSubscription) R.string.vip_subscribe else R.string.privacy_policy))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isSubscription) {
                        openVipSubscribe(this@Purchase)
                    } else {
                        openPrivacyPolicy(this@Purchase)
                    }
                }
            })
    }

    /**
     * Marks the SKU type as in progress before calling PaySdk.pay, and both exits reset it to 0:
     * the failure path directly and the success path through finishPurchase. The success callback
     * reports its own sku parameter, which shadows the argument. The failure callback only shows
     * the message in a one-button dialog and leaves the screen open.
     */
    private fun startPayment(sku: Sku) {
        AppPreferences.skuTypeInPaying = sku.skuType

        PaySdk.pay(this, sku, paySuccess = { sku ->
            showToast(R.string.pay_sdk_pay_success)
            reportPaySuccess(sku)
            finishPurchase()
        }, payFail = { sku, code, msg ->
            AppPreferences.skuTypeInPaying = 0
            val dialog = MessageDialog(this)
            dialog.setContent(msg)
                .setOneButton(App.instance.getString(R.string.ok))
                .show()
        })
    }

    /**
     * Wires the static views. The agreement text starts in its non-subscription form until
     * updatePriceText has a selected SKU.
     */
    private fun initView() {
        binding.checkBox.text = buildAgreementText().create()

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.findAccountText.setOnClickListener {
            // A found account ends the screen the same way a payment does, including the close
            // callback.
            VipAccountDialog(this) { success ->
                if (success) {
                    showToast(R.string.pay_sdk_welcome_vip)
                    finishPurchase()
                } else {
                    showToast(R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.alipayText.setRoundCorners(5F)
        binding.alipayText.setOnClickListener {
            // Switching channel refilters the list, and setSkus then resets the selection to that
            // subset's default SKU.
            selectChannel(1)
            refreshSkuList()
        }
        binding.wechatText.setRoundCorners(5F)
        binding.wechatText.setOnClickListener {
            selectChannel(0)
            refreshSkuList()
        }
        binding.payBtn.setOnClickListener {
            onPayClick()
        }
    }
    private fun initData() {
        observeEvent(RefreshEvent, isSticky = true) {
            binding.checkBox.isChecked = Data.isConnected()
        }
        // SKUs load in a coroutine bound to the activity lifecycle, so a destroyed screen does not
        // apply the result.
        lifecycleScope.launch {
            val allSkus = Data.loadSkus()
            val huaweiList = ArrayList<Sku>()
            val hnList = ArrayList<Sku>()
            val wxList = ArrayList<Sku>()
            val alipayList = ArrayList<Sku>()
            
            for (sku in allSkus) {
                // SKUs whose payChannel is anything other than 0, 1, 5 or 7 are dropped here.
                when (sku.payChannel) {
                    1 -> alipayList.add(sku)
                    0 -> wxList.add(sku)
                    5 -> huaweiList.add(sku)
                    7 -> hnList.add(sku)
                }
            }
            
            // The order of priority is huaweiList if its flag is on and it has items, then hnList
            // on the same terms, then the Alipay and WeChat mix. For example, with the Huawei flag
            // off, the Honor flag on and two payChannel 7 SKUs, skuList holds those two, no
            // channel filter applies, and PaySdk.setPayEnabled(false) is called.
            if (FeatureFlags.isHuaweiEnabled() && huaweiList.isNotEmpty()) {
                skuList.clear()
                skuList.addAll(huaweiList)
                selectedChannel = -1
            } else if (FeatureFlags.isHonorEnabled() && hnList.isNotEmpty()) {
                skuList.clear()
                skuList.addAll(hnList)
                selectedChannel = -1
                PaySdk.setPayEnabled(false)
            } else {
                skuList.clear()
                skuList.addAll(alipayList)
                skuList.addAll(wxList)
                // Chooses which channel buttons appear and preselects one. This must happen before
                // refreshSkuList so the first list shown is already filtered.
                updatePayTypeViews(alipayList.isNotEmpty(), wxList.isNotEmpty())
            }
            refreshSkuList()
        }
    }

    /**
     * Logs the click, then makes sure the user is logged in before preparePay. After a login the
     * callback ticks the checkbox itself, so that path skips the agreement dialog.
     */
    private fun onPayClick() {
        FunReportSdk.getInstance().onEvent("d_y_b", mapOf("from" to fromSource))
        if (PaySdk.isLoggedIn) {
            preparePay()
        } else {
            UIHelper.startLogin(this) {
                binding.checkBox.isChecked = true
                preparePay()
            }
        }
    }
    /**
     * Sets the pay button text and the agreement text from the adapter's selected SKU. With no
     * selection, as for an empty list, only the plain button text is set and the agreement text
     * stays as it was. Subscription SKUs get extra sentences with the subscribe price and period
     * unit appended after the two links.
     */
    private fun updatePriceText() {
        val sku = adapter.selectedSku
        if (sku == null) {
            binding.payBtnText.setText(R.string.pay_vip_now)
            return
        }
        val textRes =
            if (sku.payChannel == 5) {
                R.string.pay_vip_now_money
            } else if (sku.isOnTrial) {
                R.string.pay_vip_trial_now
            } else {
                R.string.pay_vip_now_money
            }
        binding.payBtnText.setText(getString(textRes))
        binding.checkBox.text = buildAgreementText(sku).apply {
            if (sku.isSubscriptionSku()) {
                append(getString(R.string.vip_check_tip_part3))
                    .append(sku.getSubscribePriceText())
                    .append(getString(R.string.vip_check_tip_part5))
                    .append(sku.getPeriodUnit())
                    .append(getString(R.string.vip_check_tip_part6))
            }
        }.create()
    }

    /**
     * Ends the screen after a successful purchase or a found account. It clears the in-progress
     * SKU type and runs the close callback, then nulls it so a second call invokes nothing.
     */
    private fun finishPurchase() {
        AppPreferences.skuTypeInPaying = 0
        closeCallback?.invoke()
        closeCallback = null
        onBackPressed()
    }

    /**
     * Requires the agreement checkbox. If it is unchecked, the dialog's callback ticks it and
     * continues to startPay.
     */
    private fun preparePay() {
        if (!binding.checkBox.isChecked) {
            VipAgreementDialog(this) {
                binding.checkBox.isChecked = true
                startPay()
            }.show()
        } else {
            startPay()
        }
    }

    private fun startPay() {
        // Does nothing when no SKU is selected, for example when the filtered list is empty.
        val sku = adapter.selectedSku ?: return
        if (sku.payChannel == 5) {
            // Huawei payment has to be ready before the order is placed
            PaySdk.ensureHuaweiPay(this, true) { result ->
                if (result.isSuccess) {
                    // Only a successful ensureHuaweiPay result goes on to payment. Otherwise
                    // nothing further happens and no message is shown.
                    startPayment(sku)
                }
            }
        } else {
            startPayment(sku)
        }
    }

    /**
     * Fires vip_sub_suc and z_f on every success, plus a from-suffixed copy when fromSource is
     * set. It also fires extra events keyed by payChannel 0 or 1 and by customBusinessType 0, 1,
     * 2, 4 or 5. For example, payChannel 0 with customBusinessType 2 adds wx_z_f, y_z_f and
     * wx_y_z_f. A SKU from any other channel gets only the type event.
     */
    private fun reportPaySuccess(sku: Sku) {
        FunReportSdk.getInstance().onEvent("vip_sub_suc")
        if (fromSource.isNotEmpty()) {
            FunReportSdk.getInstance().onEvent("vip_sub_suc_${fromSource}")
        }
        val isWx = sku.payChannel == 0
        val isZfb = sku.payChannel == 1
        val isZ = sku.customBusinessType == 5
        val isY = sku.customBusinessType == 2
        val isJ = sku.customBusinessType == 1
        val isN = sku.customBusinessType == 0
        val isZs = sku.customBusinessType == 4
        FunReportSdk.getInstance().onEvent("z_f")
        if (isWx) FunReportSdk.getInstance().onEvent("wx_z_f")
        if (isZfb) FunReportSdk.getInstance().onEvent("zfb_z_f")
        if (isZ) {
            FunReportSdk.getInstance().onEvent("z_z_f")
            if (isWx) FunReportSdk.getInstance().onEvent("wx_z_z_f")
            if (isZfb) FunReportSdk.getInstance().onEvent("zfb_z_z_f")
        }
        if (isY) {
            FunReportSdk.getInstance().onEvent("y_z_f")
            if (isWx) FunReportSdk.getInstance().onEvent("wx_y_z_f")
            if (isZfb) FunReportSdk.getInstance().onEvent("zfb_y_z_f")
        }
        if (isJ) {
            FunReportSdk.getInstance().onEvent("j_z_f")
            if (isWx) FunReportSdk.getInstance().onEvent("wx_j_z_f")
            if (isZfb) FunReportSdk.getInstance().onEvent("zfb_j_z_f")
        }
        if (isN) {
            FunReportSdk.getInstance().onEvent("n_z_f")
            if (isWx) FunReportSdk.getInstance().onEvent("wx_n_z_f")
            if (isZfb) FunReportSdk.getInstance().onEvent("zfb_n_z_f")
        }
        if (isZs) {
            FunReportSdk.getInstance().onEvent("zs_z_f")
            if (isWx) FunReportSdk.getInstance().onEvent("wx_zs_z_f")
            if (isZfb) FunReportSdk.getInstance().onEvent("zfb_zs_z_f")
        }
    }

    /**
     * Only 0 and 1 have buttons, so any other value, such as -1, leaves both unselected.
     */
    private fun selectChannel(channel: Int) {
        selectedChannel = channel
        binding.alipayText.isSelected = selectedChannel == 1
        binding.wechatText.isSelected = selectedChannel == 0
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * setContentView must come before initView and initData so the bound views are attached when
     * listeners and texts are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        initData()

        FunReportSdk.getInstance().onEvent("d_y", mapOf("from" to fromSource))

        // The flag is cleared before the check, so the is_ibu_user event is considered only on the
        // first showing.
        if (AppPreferences.isFirstShowVipPage) {
            AppPreferences.isFirstShowVipPage = false
            if (FunReportSdk.getInstance().isIbuUser()) {
                FunReportSdk.getInstance().onEvent("is_ibu_user")
            }
        }

        if (FeatureFlags.isHuaweiEnabled()) {
            // 初始化华为服务
            PaySdk.initHuawei(this)
        }
    }

    /**
     * Shows the SKUs as horizontal rows with one selected position. As an inner class it reads
     * itemWidth, layoutInflater and updatePriceText from the activity.
     */
    inner class PurchaseAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPayV7Binding>>() {

        private val items = mutableListOf<Sku>()
        /**
         * Holds an index into items, not a SKU. If it points past the end, selectedSku returns
         * null through getOrNull.
         */
        private var selectedPosition = 0

        val selectedSku: Sku?
            get() = items.getOrNull(selectedPosition)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemPayV7Binding> {
            return BaseViewHolderWithBinding(ItemPayV7Binding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemPayV7Binding>,
            position: Int
        ) {
            val item = items.get(position)

            val itemBinding = holder.binding
            // Set on every bind because recycled rows reuse their layout params.
            if (itemWidth != 0) {
                itemBinding.root.layoutParams.width = itemWidth
            }
            itemBinding.root.isSelected = selectedPosition == position
            val tipText = item.getSkuBadge()
            itemBinding.name.setText(item.detail)
            when {
                tipText != null -> {
                    itemBinding.badge.visibility = View.VISIBLE
                    itemBinding.badge.text = tipText
                }
                // The first row gets the new-user badge only when getSkuBadge returns null for
                // it. A SKU's own badge text always takes precedence.
                position == 0 -> {
                    itemBinding.badge.setText(R.string.badge_new_user)
                    itemBinding.badge.visibility = View.VISIBLE
                }
                else -> {
                    itemBinding.badge.visibility = View.GONE
                }
            }
            itemBinding.price.text = SpanUtils().append(currencySymbol)
                .setFontSize(12, true)
                .append(
                    if (item.isOnTrial)
                        item.getPriceText()
                    else
                        item.getPriceText()
                )
                .setBold()
                .create()
            // A non-empty second price is struck through only when it starts with the currency
            // symbol, so plain labels stay unstruck. An empty or null value clears the field, so a
            // recycled row shows no stale text.
            val priceText2 = item.getShowPriceText() ?: ""
            if (priceText2.isNotEmpty()) {
                itemBinding.price2.text = priceText2
                itemBinding.price2.setStrikeThrough(priceText2.startsWith(currencySymbol))
            } else {
                itemBinding.price2.text = ""
            }
            holder.itemView.setOnClickListener {
                // Reads bindingAdapterPosition at click time rather than capturing position,
                // because rows can move after binding. notifyDataSetChanged rebinds every row so
                // the old highlight clears, and then updatePriceText follows the new selection.
                selectedPosition = holder.bindingAdapterPosition
                notifyDataSetChanged()
                updatePriceText()
            }
        }


        /**
         * Replaces the rows and selects the first SKU flagged defaultSelected. For example, flags
         * [false, true, true] select index 1. With no flag set, indexOfFirst returns -1 and the
         * selection falls back to 0. An empty list also gives 0, where selectedSku is null.
         */
        fun setSkus(list: List<Sku>) {
            items.clear()
            items.addAll(list)
            selectedPosition = list.indexOfFirst {
                it.defaultSelected
            }
            if (selectedPosition < 0) {
                selectedPosition = 0
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Shows both channel buttons and the divider only when both lists have SKUs, and then prefers
     * Alipay (1). With one list, only that button shows and it is selected. With none, the whole
     * row is hidden and selectedChannel is left unchanged, so the list stays unfiltered from its
     * initial -1.
     */
    private fun updatePayTypeViews(aliEnable: Boolean, wxEnable: Boolean) {
        if (aliEnable && wxEnable) {
            binding.payTypeView.visibility = View.VISIBLE
            binding.wechatText.visibility = View.VISIBLE
            binding.alipayText.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
            selectChannel(1)
        } else if (wxEnable) {
            binding.payTypeView.visibility = View.VISIBLE
            binding.wechatText.visibility = View.VISIBLE
            binding.alipayText.visibility = View.GONE
            binding.line.visibility = View.GONE
            selectChannel(0)
        } else if (aliEnable) {
            binding.payTypeView.visibility = View.VISIBLE
            binding.wechatText.visibility = View.GONE
            binding.alipayText.visibility = View.VISIBLE
            binding.line.visibility = View.GONE
            selectChannel(1)
        } else {
            binding.payTypeView.visibility = View.GONE
        }
    }

    /**
     * Suppose skuList is [A1, A2, W1], with the A SKUs on payChannel 1 and W1 on 0. Then
     * selectedChannel 0 shows [W1] and -1 shows all three. setSkus resets the selection, so
     * updatePriceText must run after it.
     */
    private fun refreshSkuList() {
        val filtered = if (selectedChannel != -1) {
            skuList.filter { it.payChannel == selectedChannel }
        } else {
            skuList
        }
        adapter.setSkus(filtered)
        updatePriceText()
    }

    /**
     * Clears the static PayBannerFragment listener and closeCallback, so neither is kept after
     * this screen is destroyed.
     */
    override fun onDestroy() {
        PayBannerFragment.setListener(null)
        closeCallback = null
        super.onDestroy()
    }


    companion object {

        /**
         * Held statically because an Intent cannot carry a lambda. Each start replaces it, and
         * finishPurchase and onDestroy both clear it.
         */
        private var closeCallback: (() -> Unit)? = null

        fun setCloseCallback(callback: (() -> Unit)?) {
            closeCallback = callback
        }

        /**
         * Stores the callback, then launches the screen with the source lowercased, so "Home"
         * becomes "home". A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to
         * succeed.
         */
        fun start(context: Context, from: String = "", callback: (() -> Unit)? = null) {
            setCloseCallback(callback)
            val intent = Intent(context, Purchase::class.java)
            intent.putExtra("from", from.lowercase())
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
