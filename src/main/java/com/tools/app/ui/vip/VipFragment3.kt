/*
 * Shows the VIP purchase screen: a three-column grid of purchasable SKUs, optional payment-channel
 * choices, a pay button and an agreement checkbox. The base fragment supplies skuList and channel
 * and calls refreshView, which filters the SKUs into SkuAdapter and then rebuilds the button and
 * agreement text through updatePrice. SkuAdapter holds the selection index, and getCurrentSku
 * reads it back, so every price or button update follows the adapter's current choice. Tapping an
 * item changes that index, rebinds the grid and calls updatePrice again, and the pay button hands
 * off to vipActivity.
 */
package com.tools.app.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.Sku
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getSkuBadge
import com.tools.app.common.dpToPx
import com.tools.app.common.getSubscribeBtnText
import com.tools.app.common.currencySymbol
import com.tools.app.common.isSubscriptionSku
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipSubscribe
import com.tools.app.common.openVipTerms
import com.tools.app.common.getShowPriceText
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.getPriceText
import com.tools.app.common.getSubscribePriceText
import com.tools.app.common.setStrikeThrough
import com.blankj.utilcode.util.SpanUtils
import app.ui.binding.VipPayBinding
import app.ui.binding.ItemPay3Binding

class VipFragment3 : BaseVipFragment() {
    /**
     * Inflated lazily on first access; onCreateView returns its root, so every later binding
     * reference points at that same view tree.
     */
    private val binding by lazy { VipPayBinding.inflate(layoutInflater) }
    /**
     * Created with the fragment and kept for its lifetime; refreshView replaces only its contents.
     */
    private val adapter = SkuAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    // 0: WeChat, 1: Alipay
    override fun getChannelView(payChannel: Int): View? {
        return when(payChannel){
            0 -> binding.wechatText
            1 -> binding.alipayText
            else -> null
        }
    }

    /**
     * Null when the adapter is empty or its index is out of range, because selectedSku uses
     * getOrNull.
     */
    override fun getCurrentSku(): Sku? = adapter.selectedSku

    /**
     * The agreement checkbox state doubles as the VIP mode flag the base class reads.
     */
    override fun isVipMode(): Boolean = binding.checkBox.isChecked

    override fun setVipStatus(vip: Boolean) {
        binding.checkBox.isChecked = vip
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    override fun refreshView() {
        // A channel of -1 shows every SKU; otherwise only matching ones, e.g. channel 0 keeps only
        // SKUs whose payChannel is 0.
        val list = if (channel != -1) {
            skuList.filter { it.payChannel == channel }.toMutableList()
        } else {
            skuList
        }
        // setSkus resets the selection first, so updatePrice then reads the newly chosen default
        // SKU.
        adapter.setSkus(list)
        updatePrice()
    }

    override fun updateChannelVisibility(aliEnable: Boolean, wxEnable: Boolean) {
        // The pay layer stays visible while at least one channel is enabled, and selectChannel
        // picks 1 when it is available, falling back to 0 only when WeChat alone is enabled.
        when {
            aliEnable && wxEnable -> {
                binding.payLayer.isVisible = true
                getPrimaryChannelView()?.isVisible = true
                getSecondaryChannelView()?.isVisible = true
                selectChannel(1)
            }
            wxEnable -> {
                binding.payLayer.isVisible = true
                getPrimaryChannelView()?.isVisible = true
                getSecondaryChannelView()?.isVisible = false
                selectChannel(0)
            }
            aliEnable -> {
                binding.payLayer.isVisible = true
                getPrimaryChannelView()?.isVisible = false
                getSecondaryChannelView()?.isVisible = true
                selectChannel(1)
            }
            else -> {
                binding.payLayer.isVisible = false
                getPrimaryChannelView()?.isVisible = false
                // With no channel enabled, no selectChannel call is made, so the previous channel
                // stays as it was.
                getSecondaryChannelView()?.isVisible = false
            }
        }
    }

    private fun initViews() {
        // Three SKUs per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireHostActivity(), 3)
        binding.recyclerView.adapter = adapter
        binding.payButton.setOnClickListener { vipActivity?.onPayClick() }
    }

    private fun updatePrice() {
        val sku = getCurrentSku()
        // With no selected SKU the button shows the plain label, and the checkbox is built with
        // its default null SKU.
        if (sku == null) {
            updateAgreeCheckBox(binding.checkBox)
            binding.payButton.setText(R.string.pay_vip_now)
            return
        }
        // For payChannel 5 the trial wording is never used, even when the SKU is on trial.
        val payText = if (sku.payChannel == 5) {
            R.string.pay_vip_now_money
        } else {
            if (sku.isOnTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money
        }
        val buttonText = sku.getSubscribeBtnText()
        // Text from getSubscribeBtnText takes priority; only when it is null or empty is the
        // label, a 5 dp gap, the currency symbol and the price assembled.
        if (buttonText.isNullOrEmpty()) {
            val sp = SpanUtils.with(binding.payButton)
                .append(getString(payText)).appendSpace(dpToPx(5))
                .append(currencySymbol)
                .append(if (sku.isOnTrial) sku.getPriceText() else sku.getPriceText())
                .create()
            binding.payButton.text = sp
        } else {
            binding.payButton.text = buttonText
        }
        updateAgreeCheckBox(binding.checkBox, sku)
    }

    override fun updateAgreeCheckBox(checkBox: CheckBox, sku: Sku?) {
        // A null SKU counts as non-subscription, so the user agreement and privacy policy links
        // are shown.
        val isSubscribe = sku?.isSubscriptionSku() ?: false
        // The trial text names the trial days and price, then the renewal price per period; other
        // subscriptions give only the renewal price per period.
        val desc = if (isSubscribe) {
            if (sku != null && sku.isOnTrial) {
                "${sku.trialDays}天¥${sku.getPriceText()}，然后¥${sku.getSubscribePriceText()}/${sku.getPeriodUnit()}自动续订，可随时取消"
            } else {
                binding.vipPayDesc.setText(R.string.get_now)
                "¥${sku?.getSubscribePriceText()}/${sku?.getPeriodUnit()}自动续订，可随时取消"
            }
        } else {
            binding.vipPayDesc.setText(R.string.get_now)
            // customBusinessType 4 is described as a one-time payment; any other non-subscription
            // SKU shows price per period.
            if (sku != null && sku.customBusinessType == 4) {
                "一次性支付¥${sku.getPriceText()}。"
            } else {
                "¥${sku?.getPriceText()}/${sku?.getPeriodUnit()}，可随时取消。"
            }
        }
        // The checkbox text links to VIP terms and subscription terms for subscriptions, or to the
        // user agreement and privacy policy otherwise; each click span opens the matching page,
        // and the closing sentence is left out while the SKU is on trial.
        checkBox.text = SpanUtils.with(checkBox)
            .append(getString(R.string.agree))
            .append(getString(if (isSubscribe) R.string.vip_terms else R.string.user_agreement))
            .setClickSpan(ContextCompat.getColor(requireHostActivity(), R.color.colorPrimary), false) {
                if (isSubscribe) {
                    openVipTerms(requireHostActivity())
                } else {
                    openUserAgreement(requireHostActivity())
                }
            }
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (isSubscribe) R.string.vip_subscribe else R.string.privacy_policy))
            .setClickSpan(ContextCompat.getColor(requireHostActivity(), R.color.colorPrimary), false) {
                if (isSubscribe) {
                    openVipSubscribe(requireHostActivity())
                } else {
                    openPrivacyPolicy(requireHostActivity())
                }
            }
            .append("，确认购买付款后，")
            .append(if (sku != null && sku.isOnTrial) "" else "您将享受全部VIP服务。")
            .append(desc)
            .create()
    }

    inner class SkuAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPay3Binding>>() {
        private val skus = ArrayList<Sku>()
        /**
         * Index into skus, not into the full skuList; 0 on an empty list makes selectedSku null.
         */
        private var selectedIndex = 0
        val selectedSku: Sku?
            get() = skus.getOrNull(selectedIndex)

        override fun getItemCount(): Int = skus.size

        fun setSkus(list: List<Sku>) {
            skus.clear()
            skus.addAll(list)
            // The first SKU marked defaultSelected wins; when none is marked, indexOfFirst returns
            // -1 and the selection falls back to 0.
            selectedIndex = list.indexOfFirst { it.defaultSelected }.takeIf { it >= 0 } ?: 0
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolderWithBinding<ItemPay3Binding> {
            val binding = ItemPay3Binding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemPay3Binding>, position: Int
        ) {
            val sku = skus[position]
            val binding = holder.binding
            // The selected state drives the item's highlight; every click rebinds all items, so
            // only one stays selected.
            binding.root.isSelected = selectedIndex == position
            binding.name.text = sku.detail
            val badgeText = sku.getSkuBadge()
            if (badgeText != null) {
                binding.badge.isVisible = true
                binding.badge.text = badgeText
            } else {
                // When no badge is configured, only the first item gets the new-user badge, and
                // the rest hide theirs.
                if (position == 0) {
                    binding.badge.setText(R.string.badge_new_user)
                    binding.badge.isVisible = true
                } else {
                    binding.badge.isVisible = false
                }
            }
            val priceText = SpanUtils()
                .append(currencySymbol)
                .setFontSize(15, true).append(if (sku.isOnTrial) sku.getPriceText() else sku.getPriceText()).create()
            binding.price.text = priceText
            val oldPrice = sku.getShowPriceText()
            // Empty text is assigned so a recycled view does not keep another SKU's old price.
            if (oldPrice.isNullOrEmpty()) {
                binding.price2.text = ""
            } else {
                binding.price2.text = oldPrice
                // Strike-through is applied only when the old price starts with the currency
                // symbol or contains the original-price label, so other text stays plain.
                binding.price2.setStrikeThrough(oldPrice.startsWith(currencySymbol) || oldPrice.contains(
                        getString(R.string.original_price)))
            }
            holder.itemView.setOnClickListener {
                // The holder's current position is read at click time rather than the captured
                // position, which can be stale after the list changes.
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
                // Refreshes the pay button and agreement text for the newly selected SKU.
                updatePrice()
            }
        }
    }
}
