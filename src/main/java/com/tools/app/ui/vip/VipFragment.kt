package com.tools.app.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.billing.model.Sku
import app.ui.binding.CommentItemBinding
import app.ui.binding.ItemPayBinding
import app.ui.binding.VipBinding2
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.AppContextHolder.appContext
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.currencySymbol
import com.tools.app.common.dpToPx
import com.tools.app.common.getPriceText
import com.tools.app.common.getShowPriceText
import com.tools.app.common.getSkuBadge
import com.tools.app.common.getSubscribeBtnText
import com.tools.app.common.gson
import com.tools.app.common.setStrikeThrough
import com.tools.app.ui.PayBannerFragment
import com.tools.app.utils.FileDeleter
import com.blankj.utilcode.util.SpanUtils

/**
 * The default skin's VIP offer (fragment_vip): privilege banner pages with their indicators, the
 * plans, the pay channels, the agreement check box and the comments.
 */
class VipFragment : BaseVipFragment() {
    private val binding by lazy { VipBinding2.inflate(layoutInflater) }
    private val planAdapter = PlanAdapter()
    private val indicators by lazy {
        listOf(binding.indicator0, binding.indicator1, binding.indicator2, binding.indicator3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    // 0: WeChat, 1: Alipay
    override fun getChannelView(index: Int): View? = when (index) {
        0 -> binding.wechat
        1 -> binding.alipay
        else -> null
    }

    override fun getCurrentSku(): Sku? = planAdapter.selectedPlan

    override fun isVipMode(): Boolean = binding.checkBox.isChecked

    override fun setVipStatus(vip: Boolean) {
        binding.checkBox.isChecked = vip
    }

    override fun refreshView() {
        // A channel of -1 shows every plan; otherwise only the plans of the selected channel.
        planAdapter.setPlans(if (channel != -1) skuList.filter { it.payChannel == channel } else skuList)
        updatePrice()
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireHostActivity(), 3)
        binding.recyclerView.adapter = planAdapter
        binding.commentRecycler.layoutManager = LinearLayoutManager(requireHostActivity())
        binding.commentRecycler.adapter = CommentAdapter()
        binding.payButton.setOnClickListener { vipActivity?.onPayClick() }
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = indicators.size
            override fun createFragment(position: Int): Fragment = PayBannerFragment.newInstance(position)
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicators.forEachIndexed { i, v -> v.isSelected = i == position }
            }
        })
    }

    private fun updatePrice() {
        val sku = getCurrentSku()
        if (sku == null) {
            updateAgreeCheckBox(binding.checkBox)
            binding.payButton.setText(R.string.pay_vip_now)
            return
        }
        updateAgreeCheckBox(binding.checkBox, sku)
        val buttonText = sku.getSubscribeBtnText()
        if (!buttonText.isNullOrEmpty()) {
            binding.payButton.text = buttonText
            return
        }
        // Channel 5 always shows the money label, even for a trial plan.
        val payText = if (sku.payChannel != 5 && sku.isOnTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money
        binding.payButton.text = SpanUtils.with(binding.payButton)
            .append(getString(payText)).appendSpace(5.dpToPx())
            .append(currencySymbol)
            .append(sku.getPriceText())
            .create()
    }

    class CommentAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {
        private val comments: List<Vip.Comment> = gson().fromJson<List<Vip.Comment>>(
            FileDeleter.readRawResource(appContext, R.raw.vc),
            ParameterizedTypeImpl(Vip.Comment::class.java)
        ) ?: emptyList()

        override fun getItemCount(): Int = comments.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<CommentItemBinding> =
            BaseViewHolderWithBinding(CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<CommentItemBinding>, position: Int) {
            val comment = comments[position]
            holder.binding.avatar.setImageResource(
                appContext.resources.getIdentifier("comment_avatar$position", "drawable", appContext.packageName)
            )
            holder.binding.name.text = comment.name
            holder.binding.desc.text = comment.desc
        }
    }

    inner class PlanAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPayBinding>>() {
        private val plans = ArrayList<Sku>()
        private var selectedIndex = 0
        val selectedPlan: Sku?
            get() = plans.getOrNull(selectedIndex)

        fun setPlans(list: List<Sku>) {
            plans.clear()
            plans.addAll(list)
            selectedIndex = list.indexOfFirst { it.defaultSelected }.takeIf { it >= 0 } ?: 0
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = plans.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemPayBinding> =
            BaseViewHolderWithBinding(ItemPayBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemPayBinding>, position: Int) {
            val sku = plans[position]
            val binding = holder.binding
            binding.root.isSelected = selectedIndex == position
            binding.name.text = sku.detail
            val badgeText = sku.getSkuBadge()
            binding.badge.visibility = if (badgeText != null || position == 0) View.VISIBLE else View.GONE
            if (badgeText != null) binding.badge.text = badgeText else binding.badge.setText(R.string.badge_new_user)
            binding.price.text = SpanUtils().append(currencySymbol).setFontSize(15, true).append(sku.getPriceText()).create()
            val oldPrice = sku.getShowPriceText()
            binding.price2.text = oldPrice
            binding.price2.setStrikeThrough(
                oldPrice.startsWith(currencySymbol) || oldPrice.contains(getString(R.string.original_price))
            )
            holder.itemView.setOnClickListener {
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
                updatePrice()
            }
        }
    }
}
