package com.tools.app.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.Sku
import app.ui.binding.FragmentVip2Binding
import app.ui.binding.ItemPay2Binding
import app.ui.binding.CommentItemBinding
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.R
import com.tools.app.AppContextHolder.appContext
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.getSkuBadge
import com.tools.app.common.currencySymbol
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPx
import com.tools.app.common.gson
import com.tools.app.common.getPurchaseDesc
import com.tools.app.common.getShowPriceText
import com.tools.app.common.getPriceText
import com.tools.app.common.setStrikeThrough
import com.tools.app.utils.FileDeleter
import com.blankj.utilcode.util.SpanUtils
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class VipFragment2 : BaseVipFragment() {
    /**
     * Inflated lazily and held for the fragment's lifetime, so onCreateView always returns the
     * same root view.
     */
    private val binding by lazy { FragmentVip2Binding.inflate(layoutInflater) }
    private val planAdapter = PlanAdapter()
    /**
     * Comments are parsed once per fragment instance from a raw resource; a null parse result
     * becomes an empty list, so the comment banner shows nothing instead of failing.
     */
    private val plans = gson().fromJson<List<Vip.Comment>>(
        FileDeleter.readRawResource(
            appContext, R.raw.vc
        ),
        ParameterizedTypeImpl(Vip.Comment::class.java)
    ) ?: listOf()

    // Widens the section spacing when there is spare room below the comment banner
    private fun adjustMargins() {
        val commentBannerLocation = intArrayOf(0, 0)
        binding.commentBanner.getLocationInWindow(commentBannerLocation)
        val commentBannerBottom = commentBannerLocation[1] + binding.commentBanner.height

        val privilegeLocation = intArrayOf(0, 0)
        binding.bottom.getLocationInWindow(privilegeLocation)
        val privilegeTop = privilegeLocation[1]

        val difference = privilegeTop - commentBannerBottom
        // The larger margins apply only when the gap exceeds 20dp; they are never reset, so a
        // later smaller gap keeps whatever margins are already set.
        if (difference > 20.dpToPx()) {
            val vipPrivilegeParams1 = binding.vipPrivilege1.layoutParams as ConstraintLayout.LayoutParams
            vipPrivilegeParams1.topMargin = 15.dpToPx()
            binding.vipPrivilege1.layoutParams = vipPrivilegeParams1
            val praiseParams = binding.praise.layoutParams as ConstraintLayout.LayoutParams
            praiseParams.topMargin = 25.dpToPx()
            binding.praise.layoutParams = praiseParams
        }
    }

    private fun setupBanners() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireHostActivity(), 3)
        binding.recyclerView.adapter = planAdapter
        binding.payButton.setOnClickListener { vipActivity?.onPayClick() }
        // 215dp at the top of the scroll view is excluded from touch handling.
        binding.scroll.setNoTouchAreaHeight(215f.dpToPx())

        binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(VipBannerAdapter(listOf(R.drawable.vip_banner_0, R.drawable.vip_banner_1, R.drawable.vip_banner_2)))
            .setIndicator(CircleIndicator(requireHostActivity()))
            .setLoopTime(4000L)
        binding.commentBanner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(CommentAdapter())
            .setIndicator(CircleIndicator(requireHostActivity()))
            .setLoopTime(6000L)
    }

    private fun bindPurchaseSection() {
        val sku = getCurrentSku()
        // With no plan selected, the button falls back to a generic label and the checkbox is
        // bound without a plan.
        if (sku == null) {
            updateAgreeCheckBox(binding.checkbox)
            binding.payButton.setText(R.string.pay_vip_now)
        } else {
            // Pay channel 5 always uses the money label, even for a trial plan; other channels
            // show the trial label only for trial plans.
            val why = if (sku.payChannel == 5) R.string.pay_vip_now_money else if (sku.isOnTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money
            val promotionText = sku.getPurchaseDesc()
            // A promotion text replaces the whole button label, including the price.
            if (promotionText.isNullOrEmpty()) {
                binding.payButton.text = SpanUtils.with(binding.payButton)
                    .append(getString(why))
                    .appendSpace(5.dpToPx())
                    .append(currencySymbol)
                    .append(if (sku.isOnTrial) sku.getPriceText() else sku.getPriceText())
                    .create()
            } else {
                binding.payButton.setText(promotionText)
            }
            updateAgreeCheckBox(binding.checkbox, sku)
        }
    }

    override fun getCurrentSku(): Sku? {
        return planAdapter.getSelectedPlan()
    }

    override fun isVipMode(): Boolean {
        return binding.checkbox.isChecked
    }

    override fun setVipStatus(vip: Boolean) {
        binding.checkbox.isChecked = vip
    }

    override fun refreshView() {
        // A channel of -1 means no filter and the full list is shown.
        val filtered = if (channel != -1) {
            skuList.filter { it.payChannel == channel }.toMutableList()
        } else {
            skuList
        }
        planAdapter.setPlans(filtered)
        bindPurchaseSection()
        // Posted so the measuring runs after layout, when the window positions and heights it
        // reads are final.
        binding.root.post {
            adjustMargins()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBanners()
        initData()
    }

    inner class PlanAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPay2Binding>>() {
        private val plans = mutableListOf<Sku>()
        private var selectedIndex = 0

        fun setPlans(plans: List<Sku>) {
            this.plans.clear()
            this.plans.addAll(plans)
            // The first plan marked default is selected; with none marked, or an empty list, the
            // index falls back to 0, and getSelectedPlan then returns null for an empty list.
            selectedIndex = plans.indexOfFirst { it.defaultSelected }.takeIf { it >= 0 } ?: 0
            notifyDataSetChanged()
        }

        fun getSelectedPlan(): Sku? = plans.getOrNull(selectedIndex)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemPay2Binding> {
            val binding = ItemPay2Binding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun getItemCount(): Int = plans.size

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemPay2Binding>, position: Int) {
            val plan = plans[position]
            val binding = holder.binding
            binding.root.isSelected = selectedIndex == position
            binding.name.setText(plan.detail)
            val badge = plan.getSkuBadge()
            if (badge != null) {
                binding.badge.isVisible = true
                binding.badge.setText(badge)
            } else {
                // A plan with no badge text of its own still shows the new-user badge, but only at
                // position 0.
                if (position == 0) {
                    binding.badge.setText(R.string.badge_new_user)
                    binding.badge.isVisible = true
                } else {
                    binding.badge.isVisible = false
                }
            }

            binding.price.setText(SpanUtils()
                .append(currencySymbol)
                .setFontSize(15, true)
                .append(if (plan.isOnTrial) plan.getPriceText() else plan.getPriceText())
                .create())

            val price2 = plan.getShowPriceText() ?: ""
            if (price2.isNotEmpty()) {
                binding.price2.setText(price2)
                // The strike-through is set only when the text starts with the currency symbol or
                // contains the original-price label, so other texts show plain.
                binding.price2.setStrikeThrough(price2.startsWith(currencySymbol) || price2.contains(getString(R.string.original_price)))
            } else {
                // Cleared explicitly because recycled holders may still hold an earlier plan's
                // text.
                binding.price2.setText("")
            }
            holder.itemView.setOnClickListener {
                // The adapter position is read at click time, not captured from position at bind,
                // so the index stays right after the list changes.
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
                // The pay button and checkbox follow the selected plan, so they are rebound on
                // each selection.
                bindPurchaseSection()
            }
        }
    }

    inner class CommentAdapter : BannerAdapter<Vip.Comment, BaseViewHolderWithBinding<CommentItemBinding>>(plans) {
        override fun onBindView(
            holder: BaseViewHolderWithBinding<CommentItemBinding>?,
            data: Vip.Comment,
            position: Int,
            size: Int
        ) {
            val binding = holder?.binding ?: return
            // The avatar drawable is found by name from the banner position, so a comment at
            // position n needs a drawable named comment_avatar followed by n; getIdentifier
            // returns 0 when none exists.
            binding.avatar.setImageResource(appContext.resources.getIdentifier("comment_avatar$position", "drawable", appContext.packageName))
            binding.name.setText(data.name)
            binding.desc.setText(data.desc)
        }

        override fun onCreateHolder(
            parent: ViewGroup?,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            // The banner is a ViewPager2, which takes only pages that fill it.
            return BaseViewHolderWithBinding(CommentItemBinding.inflate(layoutInflater, parent, false).apply {
                root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            })
        }
    }

    class VipBannerAdapter(list: List<Int>) : BannerImageAdapter<Int>(list) {
        override fun onBindView(holder: BannerImageHolder?, data: Int?, position: Int, size: Int) {
            // A null image id falls back to 0, which sets no image.
            holder?.imageView?.setImageResource(data ?: 0)
        }
    }
}
