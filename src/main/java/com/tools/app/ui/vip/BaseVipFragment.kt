/*
 * Loads the purchasable SKUs, groups them by pay channel, and uses feature flags to choose which
 * group fills skuList. Subclasses supply the channel views, the current SKU and the view refresh.
 * initData first wires the event observer and the channel click listeners, then loads SKUs in a
 * coroutine and calls refreshView once skuList and channel are set. selectChannel keeps the
 * selected state of the two channel views in step with channel. updateAgreeCheckBox composes the
 * agreement text with two clickable links and, for subscription SKUs, adds price and period terms.
 */
package com.tools.app.ui.vip

import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.billing.model.Sku
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.RefreshEvent
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.Data
import com.tools.app.common.getColorCompat
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getSubscribePriceText
import com.tools.app.common.isSubscriptionSku
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipSubscribe
import com.tools.app.common.openVipTerms
import com.tools.app.flowbus.observeEvent
import com.blankj.utilcode.util.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.utils.PayTool
import payment.setPayEnabled
import features.FeatureFlags
import kotlinx.coroutines.launch

abstract class BaseVipFragment : BaseFragment() {
    /**
     * Filled only by initData's coroutine, which clears it before each fill, so a repeated load
     * replaces the list instead of appending. In the fallback case Alipay SKUs come first, then
     * WeChat.
     */
    val skuList = mutableListOf<Sku>()
    /**
     * -1 means no channel view is selected; 0 and 1 match the index passed to getChannelView and
     * selectChannel.
     */
    var channel = -1

    abstract fun setVipStatus(vip: Boolean)
    abstract fun getCurrentSku(): Sku?
    abstract fun isVipMode(): Boolean
    abstract fun refreshView()

    /**
     * Null when the host activity is not a Vip, so callers must handle that case.
     */
    val vipActivity: Vip? get() = requireHostActivity() as? Vip

    /**
     * The default returns null, so a subclass that does not override it gets no channel listeners,
     * and the visibility and selection calls do nothing.
     */
    open fun getChannelView(index: Int): View? = null

    protected fun getPrimaryChannelView(): View? = getChannelView(0)

    protected fun getSecondaryChannelView(): View? = getChannelView(1)

    fun initData() {
        // The observer is sticky, so a RefreshEvent posted before it registers still reaches it
        // and sets the VIP status on start.
        observeEvent(RefreshEvent, isSticky = true) {
            setVipStatus(Data.isConnected())
        }
        // selectChannel runs before refreshView so that the refresh reads the new channel.
        getPrimaryChannelView()?.setOnClickListener {
            selectChannel(0)
            refreshView()
        }
        getSecondaryChannelView()?.setOnClickListener {
            selectChannel(1)
            refreshView()
        }
        lifecycleScope.launch {
            // The load runs in lifecycleScope, so it is cancelled along with the fragment's
            // lifecycle.
            val allSkus = Data.loadSkus()
            val primarySkus = mutableListOf<Sku>()
            val creemSkus = mutableListOf<Sku>()
            val wechatSkus = mutableListOf<Sku>()
            val alipaySkus = mutableListOf<Sku>()

            // 按支付渠道分组：0 微信，1 支付宝，5 / 7 其他渠道
            for (sku in allSkus) {
                // SKUs with any other payChannel value are dropped.
                when (sku.payChannel) {
                    0 -> wechatSkus.add(sku)
                    1 -> alipaySkus.add(sku)
                    5 -> primarySkus.add(sku)
                    7 -> creemSkus.add(sku)
                }
            }
            when {
                // Branches are checked in order, so channel-5 SKUs under the Huawei flag win over
                // the Honor flag. An empty flagged group falls through to the Alipay and WeChat
                // lists. For example, Huawei enabled with no channel-5 SKUs and Honor disabled
                // reaches the else branch.
                FeatureFlags.isHuaweiEnabled() && primarySkus.isNotEmpty() -> {
                    skuList.clear()
                    skuList.addAll(primarySkus)
                    // The channel views are not touched here, so their visibility and selected
                    // state stay as they were.
                    channel = -1
                }
                FeatureFlags.isHonorEnabled() && creemSkus.isNotEmpty() -> {
                    skuList.clear()
                    skuList.addAll(creemSkus)
                    channel = -1
                    PaySdk.setPayEnabled(false)
                }
                else -> {
                    skuList.clear()
                    skuList.addAll(alipaySkus)
                    skuList.addAll(wechatSkus)
                    // channel is set through selectChannel here, unless both lists are empty; in
                    // that case channel keeps its previous value.
                    updateChannelVisibility(alipaySkus.isNotEmpty(), wechatSkus.isNotEmpty())
                }
            }
            // Runs once, after whichever branch filled skuList.
            refreshView()
        }
    }

    protected fun selectChannel(index: Int) {
        channel = index
        // For index 0 or 1 exactly one view is selected; any other index, such as -1, deselects
        // both.
        getSecondaryChannelView()?.isSelected = channel == 1
        getPrimaryChannelView()?.isSelected = channel == 0
    }

    open fun updateChannelVisibility(aliEnable: Boolean, wxEnable: Boolean) {
        when {
            aliEnable && wxEnable -> {
                // 两个都有：全部显示
                getPrimaryChannelView()?.visibility = View.VISIBLE
                getSecondaryChannelView()?.visibility = View.VISIBLE
                // When both channels are available, Alipay (index 1) is the default selection.
                selectChannel(1)
            }
            wxEnable -> {
                // 只有微信：显示 primary，隐藏 secondary
                getPrimaryChannelView()?.visibility = View.VISIBLE
                getSecondaryChannelView()?.visibility = View.GONE
                selectChannel(0)
            }
            aliEnable -> {
                // 只有支付宝：隐藏 primary，显示 secondary
                getPrimaryChannelView()?.visibility = View.GONE
                getSecondaryChannelView()?.visibility = View.VISIBLE
                selectChannel(1)
            }
            else -> {
                // 都没有：全部隐藏（特殊情况）
                getPrimaryChannelView()?.visibility = View.GONE
                getSecondaryChannelView()?.visibility = View.GONE
            }
        }
    }

    open fun updateAgreeCheckBox(agreeCheckBox: CheckBox, sku: Sku? = null) {
        // A null sku counts as non-subscription, which gives the user agreement and privacy policy
        // links.
        val isSubscription = sku != null && sku.isSubscriptionSku()
        val span = SpanUtils.with(agreeCheckBox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(getString(if (isSubscription) R.string.vip_terms else R.string.user_agreement))
            .setClickSpan(
                ContextCompat.getColor(requireHostActivity(), R.color.colorPrimary),
                false
            ) {
                if (isSubscription) openVipTerms(requireHostActivity()) else openUserAgreement(requireHostActivity())
            }
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (isSubscription) R.string.vip_subscribe else R.string.privacy_policy))
            .setClickSpan(
                ContextCompat.getColor(requireHostActivity(), R.color.colorPrimary),
                false
            ) {
                if (isSubscription) openVipSubscribe(requireHostActivity()) else openPrivacyPolicy(requireHostActivity())
            }
        if (sku != null && sku.isSubscriptionSku()) {
            // blackAreaResult != false holds for both true and null, so only an explicit false
            // takes the uncoloured branch.
            if (FeatureFlags.isHuaweiEnabled() && PayTool.blackAreaResult != false) {
                span.append(getString(R.string.vip_check_tip_part3))
                    .append(getString(R.string.vip_check_tip_part4))
                    .setForegroundColor(R.color.link_dark.getColorCompat())
                    .append(sku.getSubscribePriceText())
                    .setForegroundColor(R.color.link_dark.getColorCompat())
                    .append(getString(R.string.vip_check_tip_part5))
                    .setForegroundColor(R.color.link_dark.getColorCompat())
                    .append(sku.getPeriodUnit())
                    .setForegroundColor(R.color.link_dark.getColorCompat())
                    .append(getString(R.string.vip_check_tip_part6))
            } else {
                // The text is the same as above but without the link_dark colouring on the price
                // and period parts.
                span.append(getString(R.string.vip_check_tip_part3))
                    .append(getString(R.string.vip_check_tip_part4))
                    .append(sku.getSubscribePriceText())
                    .append(getString(R.string.vip_check_tip_part5))
                    .append(sku.getPeriodUnit())
                    .append(getString(R.string.vip_check_tip_part6))
            }
        }
        // The text is rebuilt and replaced on each call, so this can be rerun when the selected
        // SKU changes.
        agreeCheckBox.text = span.create()
    }
}
