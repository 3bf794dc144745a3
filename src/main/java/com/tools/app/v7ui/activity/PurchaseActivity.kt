/*
 * Shows the membership purchase screen: it loads SKUs, sorts them by their channel code and lists
 * the ones that fit the current distribution channel in a horizontal list. The pay button goes
 * through login, agreement consent, a Huawei sign-in for channel 5 SKUs, and then PaySdk.pay. The
 * skus field holds every SKU for the page. refreshList narrows it by payChannel and hands the
 * result to SkuAdapter, and the adapter's selection drives updatePrice, which sets the pay button
 * text and the agreement text. The success callback given to start is kept in the companion
 * object, cleared after it runs in finishWithCallback, and cleared in onDestroy.
 */
package com.tools.app.v7ui.activity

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
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityPurchaseBinding
import com.lalala.translate.tools.AgreeStateEvent
import com.lalala.translate.tools.AgreementDialog
import com.lalala.translate.tools.AppPrefs
import com.lalala.translate.tools.ChannelUtils
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DensityUtils
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.ItemPurchaseSkuBinding
import com.lalala.translate.tools.Sku
import com.lalala.translate.tools.observeEvent
import com.lalala.translate.tools.setChannelPayEnabled
import com.lalala.translate.tools.setRoundCorner
import com.lalala.translate.tools.setStrikeThrough
import com.lalala.translate.tools.toast
import com.tools.app.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.UIHelper
import com.tools.app.common.badgeText
import com.tools.app.common.currencySymbol
import com.tools.app.common.isAutoRenew
import com.tools.app.common.isPrivacyAgreed
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openSubscribeAgreement
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipTerms
import com.tools.app.common.originalPriceText
import com.tools.app.common.priceText
import com.tools.app.common.renewPriceText
import com.tools.app.common.trialPeriodText
import com.tools.app.common.trialPriceText
import com.tools.app.ui.PayBannerFragment
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.huaweiSignIn
import com.tools.pay.platform.initHuaweiPay
import com.tools.pay.ui.VipAccountDialog
import kotlinx.coroutines.launch

/**
 * 会员购买 Activity
 */
class PurchaseActivity : BaseActivity() {

    private val binding by lazy {
        ActivityPurchaseBinding.inflate(layoutInflater)
    }

    /**
     * Source tag passed by start, which lowercases it; empty when the extra is missing. It is sent
     * with the display and click events and appended to the success event name.
     */
    private val fromSource by lazy {
        intent.getStringExtra("from") ?: ""
    }

    // 套餐列表
    private val skus = arrayListOf<Sku>()

    // Adapter
    private val skuAdapter = SkuAdapter()

    // 套餐item的宽度
    private val itemWidth = (DimenUtils.getScreenWidth() - DensityUtils.dp2px(32f)) / 3

    // 当前选中的支付渠道
    private var payChannel: Int = -1 // -1: 未选择, 0: 微信, 1: 支付宝


    override fun shouldUseImmersiveMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // initView runs first so the adapter and listeners exist before the coroutine in initData
        // fills the list.
        initView()
        initData()

        // 统计购买页面展示
        FunReportSdk.getInstance().onEventWithParams("d_y", mapOf("from" to fromSource))


        // ibu 用户只上报一次
        if (AppPrefs.needReportIbu) {
            // The flag is cleared before the ibu check, so the check runs only while the flag is
            // set, whatever the check returns.
            AppPrefs.needReportIbu = false

            if (FunReportSdk.getInstance().isIbuUser()) {
                FunReportSdk.getInstance().onEvent("is_ibu_user")
            }

        }

        // Huawei pay is initialised only when privacy consent exists and the build channel is
        // Huawei.
        if (isPrivacyAgreed() && ChannelUtils.isHuawei()) {
            PaySdk.initHuaweiPay(this)
        }
    }

    /**
     * Wires up the fixed views. The SKU list is still empty at this point and is filled later by
     * initData.
     */
    private fun initView() {
        PaySdk.attachPayButton(binding.payBtn)

        // The first agreement text uses the non-trial wording because no SKU is chosen yet;
        // updatePrice rebuilds it once a selection exists.
        binding.checkBox.text = buildAgreementSpan().create()

        binding.back.setOnClickListener {
            onBackPressed()
        }

        // A true result from the account dialog counts as a restored membership and closes the
        // page through finishWithCallback, which also fires the stored callback.
        binding.account.setOnClickListener {
            VipAccountDialog(
                this,
                onSuccess = {
                    if (it) {
                        toast(R.string.pay_sdk_welcome_vip)
                        finishWithCallback()
                    } else {
                        toast(R.string.pay_sdk_failed_to_find_account)
                    }
                }
            ).show()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )
        binding.recyclerView.adapter = skuAdapter

        setRoundCorner(binding.alipay, 5f)
        // Picking a channel re-filters the list through refreshList, which also resets the
        // selection to that channel's default SKU.
        binding.alipay.setOnClickListener {
            selectPayChannel(1)
            refreshList()
        }
        setRoundCorner(binding.wechat, 5f)
        binding.wechat.setOnClickListener {
            selectPayChannel(0)
            refreshList()
        }
        binding.payBtn.setOnClickListener {
            FunReportSdk.getInstance().onEventWithParams(
                "d_y_b",
                mapOf("from" to fromSource)
            )
            if (PaySdk.isLoggedIn()) {
                preparePay()
            } else {
                // After a login made from this dialog, the checkbox is ticked before preparePay
                // runs, so the agreement dialog is not shown again.
                UIHelper.showLoginDialog(this) {
                    binding.checkBox.isChecked = true
                    preparePay()
                }
            }
        }
    }

    /**
     * With no SKU, or a SKU that is not auto-renew, the text links to the user agreement and
     * privacy policy; auto-renew SKUs link to the VIP terms and subscription agreement instead.
     */
    private fun buildAgreementSpan(sku: Sku? = null): SpanUtils {
        val isTrial = sku != null && isAutoRenew(sku)

        return SpanUtils.with(binding.checkBox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(getString(if (isTrial) R.string.vip_terms else R.string.user_agreement))
            .setClickSpan(TermsSpan(isTrial, this))
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (isTrial) R.string.vip_subscribe else R.string.privacy_policy))
            .setClickSpan(PrivacySpan(isTrial, this))
    }

    /**
     * 隐私政策
     */
    class PrivacySpan(
        private val isVip: Boolean,
        private val activity: PurchaseActivity
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // isVip carries the auto-renew flag from buildAgreementSpan, not the user's membership
            // state.
            if (isVip) {
                openSubscribeAgreement(activity)
            } else {
                openPrivacyPolicy(activity)
            }
        }
    }

    /**
     * 服务条款
     */
    class TermsSpan(
        private val isVip: Boolean,
        private val activity: PurchaseActivity
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Same flag as PrivacySpan: auto-renew SKUs open the VIP terms, all others open the
            // user agreement.
            if (isVip) {
                openVipTerms(activity)
            } else {
                openUserAgreement(activity)
            }
        }
    }


    private fun initData() {
        // Sticky observation means the checkbox is synced with Data.isAgreementChecked as soon as
        // the observer registers, not only on later events.
        observeEvent(AgreeStateEvent, isSticky = true) {
            binding.checkBox.isChecked = Data.isAgreementChecked()
        }

        lifecycleScope.launch {
            val realSkus = Data.loadSkus()

            val tempSkuAll = arrayListOf<Sku>()
            val tempSkuZfb = arrayListOf<Sku>()
            val tempSkuWx = arrayListOf<Sku>()
            val tempSkuY = arrayListOf<Sku>()

            // Sorts SKUs into buckets by channel code; any other code is dropped. Example:
            // channels [0, 1, 1, 9] give one wechat SKU, two alipay SKUs, and the 9 is discarded.
            realSkus.forEach {
                when (it.channel) {
                    0 -> tempSkuWx.add(it)
                    1 -> tempSkuZfb.add(it)
                    7 -> tempSkuY.add(it)
                    5 -> tempSkuAll.add(it)
                }
            }

            // Priority: the Huawei bucket on Huawei builds, then the overseas bucket on overseas
            // builds, otherwise alipay plus wechat. A Huawei build with an empty Huawei bucket
            // falls through to the later branches.
            if (ChannelUtils.isHuawei() && tempSkuAll.isNotEmpty()) {
                // 华为渠道商品
                skus.clear()
                skus.addAll(tempSkuAll)
                // -1 turns off filtering in refreshList, so every SKU in the bucket is shown.
                payChannel = -1

            } else if (ChannelUtils.isOverseas() && tempSkuY.isNotEmpty()) {
                // 海外渠道商品
                skus.clear()
                skus.addAll(tempSkuY)
                payChannel = -1

                PaySdk.setChannelPayEnabled(false)

            } else {
                // 支付宝、微信渠道商品
                skus.clear()
                // Alipay SKUs come before wechat SKUs, which decides list order when no channel
                // filter applies.
                skus.addAll(tempSkuZfb)
                skus.addAll(tempSkuWx)

                // Must run before refreshList because it calls selectPayChannel, which sets the
                // payChannel that refreshList filters by.
                updatePayTypes(
                    tempSkuZfb.isNotEmpty(),
                    tempSkuWx.isNotEmpty()
                )
            }

            refreshList()
        }
    }


    /**
     * Only 0 and 1 change payChannel; any other value keeps the previous channel but still
     * refreshes both button highlights.
     */
    private fun selectPayChannel(channel: Int) {
        if (channel == 0) {
            payChannel = 0
        } else if (channel == 1) {
            payChannel = 1
        }
        binding.alipay.isSelected = payChannel == 1
        binding.wechat.isSelected = payChannel == 0
    }


    /**
     * 根据可用渠道显示支付方式
     */
    private fun updatePayTypes(aliEnable: Boolean, wxEnable: Boolean) {
        // When both channels have SKUs, both buttons and the divider are shown and alipay is
        // preselected.
        if (aliEnable && wxEnable) {
            binding.payTypeView.visibility = View.VISIBLE
            binding.wechat.visibility = View.VISIBLE
            binding.alipay.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
            selectPayChannel(1)
        } else if (wxEnable) {
            binding.payTypeView.visibility = View.VISIBLE
            binding.wechat.visibility = View.VISIBLE
            binding.alipay.visibility = View.GONE
            binding.line.visibility = View.GONE
            selectPayChannel(0)
        } else if (aliEnable) {
            binding.payTypeView.visibility = View.VISIBLE
            binding.wechat.visibility = View.GONE
            binding.alipay.visibility = View.VISIBLE
            binding.line.visibility = View.GONE
            selectPayChannel(1)
        } else {
            // With neither channel available, the payment row is hidden and payChannel is left
            // unchanged (-1 on first load), so the list shown is the empty combined list.
            binding.payTypeView.visibility = View.GONE
        }
    }


    /**
     * 准备支付
     */
    private fun preparePay() {
        // Payment never starts while the agreement box is unchecked; confirming the dialog ticks
        // it and continues.
        if (!binding.checkBox.isChecked) {
            AgreementDialog(this) {
                binding.checkBox.isChecked = true
                startPay()
            }.show()
        } else {
            startPay()
        }
    }

    /**
     * 开始支付
     */
    private fun startPay() {
        // With no selection, for example an empty list, the tap does nothing.
        val sku = getSelectedSku() ?: return

        // Channel 5 SKUs need a Huawei sign-in first, and doPay runs only if the sign-in result is
        // a success; otherwise nothing further happens.
        if (sku.channel == 5) {
            // 华为渠道商品
            PaySdk.huaweiSignIn(this, true) {
                if (it.isSuccess) {
                    doPay(sku)
                }
            }

        } else {
            doPay(sku)
        }
    }

    /**
     * 上报支付成功
     */
    private fun reportPaySuccess(sku: Sku) {
        // The sourced event is skipped when fromSource is empty.
        FunReportSdk.getInstance().onEvent("vip_sub_suc")
        if (fromSource.isNotEmpty()) {
            FunReportSdk.getInstance().onEvent("vip_sub_suc_$fromSource")
        }

        // Example: channel 0 with period 1 reports vip_sub_suc, z_f, wx_z_f, j_z_f and wx_j_z_f.
        // SKUs on channel 5 or 7 get only the unprefixed base and period events.
        val isWX = sku.channel == 0
        val isZFB = sku.channel == 1
        val isZhouS = sku.period == 5
        val isJidu = sku.period == 2
        val isYear = sku.period == 1
        val isLife = sku.period == 0
        val isZS = sku.period == 4

        // 基础
        FunReportSdk.getInstance().onEvent("z_f")
        if (isWX) {
            FunReportSdk.getInstance().onEvent("wx_z_f")
        }
        if (isZFB) {
            FunReportSdk.getInstance().onEvent("zfb_z_f")
        }

        if (isZhouS) {
            FunReportSdk.getInstance().onEvent("z_z_f")
            if (isWX) {
                FunReportSdk.getInstance().onEvent("wx_z_z_f")
            }
            if (isZFB) {
                FunReportSdk.getInstance().onEvent("zfb_z_z_f")
            }
        }

        if (isJidu) {
            FunReportSdk.getInstance().onEvent("y_z_f")
            if (isWX) {
                FunReportSdk.getInstance().onEvent("wx_y_z_f")
            }
            if (isZFB) {
                FunReportSdk.getInstance().onEvent("zfb_y_z_f")
            }
        }

        if (isYear) {
            FunReportSdk.getInstance().onEvent("j_z_f")
            if (isWX) {
                FunReportSdk.getInstance().onEvent("wx_j_z_f")
            }
            if (isZFB) {
                FunReportSdk.getInstance().onEvent("zfb_j_z_f")
            }
        }

        if (isLife) {
            FunReportSdk.getInstance().onEvent("n_z_f")
            if (isWX) {
                FunReportSdk.getInstance().onEvent("wx_n_z_f")
            }
            if (isZFB) {
                FunReportSdk.getInstance().onEvent("zfb_n_z_f")
            }
        }

        if (isZS) {
            FunReportSdk.getInstance().onEvent("zs_z_f")
            if (isWX) {
                FunReportSdk.getInstance().onEvent("wx_zs_z_f")
            }
            if (isZFB) {
                FunReportSdk.getInstance().onEvent("zfb_zs_z_f")
            }
        }
    }


    /**
     * 获取选中的套餐
     */
    private fun getSelectedSku(): Sku? {
        return skuAdapter.getSelectedItem()
    }


    /**
     * 套餐列表 Adapter
     */
    inner class SkuAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPurchaseSkuBinding>>() {
        private val items = arrayListOf<Sku>()
        /**
         * Set by setItems and by item clicks. It stays 0 even when items is empty, and
         * getSelectedItem treats that case as no selection.
         */
        private var selectedIndex = 0

        fun getSelectedItem(): Sku? {
            // The range 0..size-1 is empty when items is empty, so an empty list returns null
            // instead of throwing.
            if (selectedIndex in 0..items.size - 1) {
                return items[selectedIndex]
            }
            return null
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemPurchaseSkuBinding>, position: Int) {
            val sku = items[position]
            val binding = holder.binding

            // itemWidth fits three items across the screen minus 32dp. Example: 1080px wide with
            // 32dp = 96px gives (1080 - 96) / 3 = 328px. A zero width leaves the layout's own
            // width in place.
            if (itemWidth != 0) {
                binding.root.layoutParams.width = itemWidth
            }

            binding.root.isSelected = selectedIndex == position

            binding.title.text = sku.name

            // An explicit badge wins. Without one, only the first item gets the new-user badge.
            val badge = badgeText(sku)
            if (badge != null) {
                binding.badge.visibility = View.VISIBLE
                binding.badge.text = badge
            } else if (position == 0) {
                binding.badge.setText(R.string.badge_new_user)
                binding.badge.visibility = View.VISIBLE
            } else {
                binding.badge.visibility = View.GONE
            }

            // Trial SKUs show their trial price, others their normal price, each after a smaller
            // currency symbol.
            binding.price.text = SpanUtils()
                .append(currencySymbol())
                .setFontSize(12, true)
                .append(if (sku.isTrial) trialPriceText(sku) else priceText(sku))
                .setBold()
                .create()

            val originalPrice = originalPriceText(sku) ?: ""
            if (originalPrice.isNotEmpty()) {
                binding.price2.text = originalPrice
                // The flag passed is whether the original-price text starts with the currency
                // symbol.
                setStrikeThrough(binding.price2, originalPrice.startsWith(currencySymbol()))
            } else {
                binding.price2.text = ""
            }

            // The position is read at click time. All items are redrawn to move the highlight,
            // then the pay button and agreement text are refreshed.
            holder.itemView.setOnClickListener {
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
                updatePrice()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemPurchaseSkuBinding> {
            val binding = ItemPurchaseSkuBinding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Replaces the list and selects the first SKU marked default. Example: defaults [false,
         * true, true] select index 1; no default selects 0.
         */
        fun setItems(value: List<Sku>) {
            items.clear()
            items.addAll(value)

            val index = value.indexOfFirst { it.isDefault }
            selectedIndex = if (index >= 0) index else 0
            notifyDataSetChanged()
        }
    }

    /**
     * Example: skus [alipay A, alipay B, wechat C] with payChannel 0 gives [C]; with -1 all three
     * are shown. setItems then resets the selection inside the filtered list.
     */
    private fun refreshList() {
        var data: List<Sku> = skus
        if (payChannel != -1) {
            data = data.filter { it.channel == payChannel }.toMutableList()
        }
        skuAdapter.setItems(data)

        // 更新支付按钮
        updatePrice()
    }

    /**
     * 更新按钮文案
     */
    private fun updatePrice() {
        // Called after every list refresh and item click; with no selection it shows the plain pay
        // text and leaves the agreement text as it was.
        val sku = getSelectedSku()
        if (sku == null) {
            binding.payText.setText(R.string.pay_vip_now)
            return
        }
        binding.payText.text =
            getString(if (sku.isTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money)

        // For auto-renew SKUs, the trial period and renew price sentences are appended after the
        // links before the spannable is built.
        binding.checkBox.text = buildAgreementSpan(sku).apply {
            if (isAutoRenew(sku)) {
                append(getString(R.string.vip_check_tip_part3))
                    .append(trialPeriodText(sku))
                    .append(getString(R.string.vip_check_tip_part4))
                    .append(renewPriceText(sku))
                    .append(getString(R.string.vip_check_tip_part5))
            }
        }.create()
    }


    /**
     * 支付
     */
    private fun doPay(sku: Sku) {
        // 记录当前支付的套餐
        AppPrefs.payingSkuId = sku.id

        // payingSkuId stays set while PaySdk.pay runs. It is reset on failure, and on success
        // through finishWithCallback.
        PaySdk.pay(
            this,
            sku,
            success = {
                toast(R.string.pay_sdk_pay_success)
                reportPaySuccess(it)
                finishWithCallback()
            },
            failed = { error, isCancel, msg ->
                // 支付失败后重置
                AppPrefs.payingSkuId = 0

                val dialog = ConfirmDialog(this)
                dialog.setMessage(msg)
                    .setPositiveButton(App.instance.getString(R.string.ok))
                    .show()
            }
        )
    }

    /**
     * Invokes the stored callback at most once, because it is nulled right after, and then leaves
     * the page.
     */
    private fun finishWithCallback() {
        // 调用后重置
        AppPrefs.payingSkuId = 0
        finishCallback?.let {
            it.invoke()
            finishCallback = null
        }
        onBackPressed()
    }

    /**
     * Clears the static callback and the banner's pay listener so neither is kept after this page
     * is gone.
     */
    override fun onDestroy() {
        PayBannerFragment.setPayListener(null)
        finishCallback = null
        super.onDestroy()
    }


    /**
     * finishCallback is shared by every PurchaseActivity instance because it lives in the
     * companion, so a later start replaces an earlier callback.
     */
    companion object Launcher {
        private var finishCallback: (() -> Unit)? = null

        fun setCallback(callback: (() -> Unit)?) {
            finishCallback = callback
        }


        /**
         * 打开购买页面
         * @param from 来源
         * @param callback 支付成功回调
         */
        fun start(context: Context, from: String = "", callback: (() -> Unit)? = null) {
            // Stores the callback before launching, so a null argument also clears any earlier
            // callback.
            setCallback(callback)

            Intent(context, PurchaseActivity::class.java)
                .apply {
                    // The tag is lowercased here, so fromSource and the vip_sub_suc_ event suffix
                    // are always lowercase.
                    putExtra("from", from.lowercase())
                    // 非 Activity 上下文启动需要新任务栈
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(this)
                }

        }
    }
}
