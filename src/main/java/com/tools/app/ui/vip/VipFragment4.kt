/*
 * Shows a VIP purchase screen with a rotating image banner, a three-column grid of plans, a list
 * of comments read from a raw JSON resource, and a pay button beside a checkbox. When refreshView
 * runs, the SKUs are filtered by channel and passed to PlanAdapter, which resets its selection.
 * updatePayInfo then reads that selection through getCurrentSku and rewrites the button label.
 * Tapping a plan moves the adapter's selectedIndex, rebinds every cell and calls updatePayInfo
 * again, so that index is the one state the grid, the button and getCurrentSku share. The checkbox
 * state also serves as the VIP-mode flag.
 */
package com.tools.app.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.R
import com.tools.app.AppContextHolder.appContext
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.dpToPx
import com.tools.app.common.getSkuBadge
import com.tools.app.common.currencySymbol
import com.tools.app.common.getShowPriceText
import com.tools.app.common.getPriceText
import com.tools.app.common.getSubscribeBtnText
import com.tools.app.common.getSubscribePriceText
import com.tools.app.common.gson
import com.tools.app.common.setStrikeThrough
import com.blankj.utilcode.util.SpanUtils
import com.tools.app.utils.FileDeleter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import app.billing.model.Sku
import app.ui.binding.VipBannerBinding
import app.ui.binding.CommentItemBinding
import app.ui.binding.ItemPay4Binding

class VipFragment4 : BaseVipFragment() {

    /**
     * Built once per fragment instance on first access and then reused, including when
     * onCreateView runs again.
     */
    private val binding by lazy { VipBannerBinding.inflate(layoutInflater) }
    /**
     * An inner class, because it uses the fragment's layoutInflater, getString and updatePayInfo.
     */
    private val planAdapter: PlanAdapter = PlanAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs first so the adapters and the pay click listener are in place before
        // initData runs.
        initViews()
        initData()
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireHostActivity(), 3)
        binding.recyclerView.adapter = planAdapter
        binding.commentRecycler.layoutManager = LinearLayoutManager(requireHostActivity())
        binding.commentRecycler.adapter = CommentAdapter()
        binding.payButton.setOnClickListener {
            vipActivity?.onPayClick()
        }
        // The banner follows the view's lifecycle rather than the fragment's, and pages advance
        // every 4000 ms.
        binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(
                BannerAdapter2(
                    listOf(
                        R.drawable.vip_banner_0,
                        R.drawable.vip_banner_1,
                        R.drawable.vip_banner_2
                    )
                )
            )
            .setIndicator(RectangleIndicator(requireHostActivity()))
            .setLoopTime(4000)
    }

    private class BannerAdapter2(mDataList: List<Int?>?) :
        BannerImageAdapter<Int?>(mDataList) {
        override fun onBindView(holder: BannerImageHolder?, data: Int?, position: Int, size: Int) {
            // A null entry falls back to resource id 0.
            holder?.imageView?.setImageResource(data ?: 0)
        }

    }

    class CommentAdapter :
        RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {
        /**
         * Parsed once when the adapter is constructed; a null parse result becomes an empty list,
         * so getItemCount returns 0.
         */
        private val comments: List<Vip.Comment> =
            (gson().fromJson(
                FileDeleter.readRawResource(appContext, R.raw.vc),
                ParameterizedTypeImpl(Vip.Comment::class.java)
            )
                ?: emptyList<Vip.Comment>())

        override fun getItemCount() = comments.size

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            position: Int
        ) {
            val comment = comments[position]
            holder.binding.apply {
                // The avatar is looked up by name from the row position, so position 2 asks for
                // drawable comment_avatar2; getIdentifier returns 0 when no such drawable exists.
                avatar.setImageResource(
                    appContext.resources.getIdentifier(
                        "comment_avatar$position",
                        "drawable",
                        appContext.packageName
                    )
                )
                name.text = comment.name
                desc.text = comment.desc
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            val binding =
                CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

    }

    inner class PlanAdapter :
        RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPay4Binding>>() {

        private var plans = mutableListOf<Sku>()
        /**
         * Index into plans, read by binding and by getSelectedPlan and reset by setPlans.
         */
        private var selectedIndex = 0

        override fun getItemCount() = plans.size

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemPay4Binding>,
            position: Int
        ) {
            val plan = plans[position]
            holder.binding.apply {
                root.isSelected = (selectedIndex == position)
                name.text = plan.detail
                // The SKU's own badge wins; without one, position 0 shows the new-user badge and
                // every other position hides the badge.
                plan.getSkuBadge()?.let {
                    badge.visibility = View.VISIBLE
                    badge.text = it
                } ?: run {
                    if (position == 0) {
                        badge.setText(R.string.badge_new_user)
                        badge.visibility = View.VISIBLE
                    } else badge.visibility = View.GONE
                }
                // The currency symbol is drawn at 15dp, followed by the trial price when the plan
                // is on trial and the subscribe price otherwise.
                price.text = SpanUtils()
                    .append(currencySymbol)
                    .setFontSize(15, true)
                    .append(
                        if (plan.isOnTrial) plan.getPriceText()
                        else plan.getSubscribePriceText()
                    )
                    .create()

                val originalPrice = plan.getShowPriceText() ?: ""
                // The strike-through is applied only when the text starts with the currency symbol
                // or contains the original-price label; an empty value clears the text so a
                // recycled cell keeps no old price.
                if (originalPrice.isNotEmpty()) {
                    price2.text = originalPrice
                    price2.setStrikeThrough(
                        originalPrice.startsWith(currencySymbol) || originalPrice.contains(
                            getString(R.string.original_price)
                        )
                    )
                } else {
                    price2.text = ""
                }
            }

            // Set on every bind, so it replaces the listener left from an earlier bind of the same
            // holder.
            holder.itemView.setOnClickListener {
                // If the holder is detached, this is -1, getOrNull then yields null, and
                // updatePayInfo takes its null branch.
                selectedIndex = holder.bindingAdapterPosition
                // A full rebind refreshes isSelected on both the old and the new selected cells.
                notifyDataSetChanged()
                updatePayInfo()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemPay4Binding> {
            val binding = ItemPay4Binding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        fun setPlans(plans: List<Sku>) {
            this.plans.clear()
            this.plans.addAll(plans)
            // Preselect the first plan flagged as default, otherwise the first one
            val defaultIndex = plans.indexOfFirst { it.defaultSelected }
            // If the third plan is flagged, selectedIndex becomes 2; for an empty list it stays 0
            // and getSelectedPlan returns null.
            this.selectedIndex = if (defaultIndex >= 0) defaultIndex else 0
            notifyDataSetChanged()
        }

        fun getSelectedPlan(): Sku? {
            return plans.getOrNull(selectedIndex)
        }
    }

    override fun getCurrentSku(): Sku? = planAdapter.getSelectedPlan()

    override fun setVipStatus(value: Boolean) {
        binding.checkBox.isChecked = value
    }

    /**
     * setVipStatus writes the same checkbox that this reads.
     */
    override fun isVipMode(): Boolean = binding.checkBox.isChecked

    /**
     * Rebuilds the pay button label and the agreement checkbox from the selected plan; with no
     * plan it falls back to a generic label.
     */
    private fun updatePayInfo() {
        val sku = getCurrentSku()
        if (sku == null) {
            updateAgreeCheckBox(binding.checkBox)
            binding.payButton.setText(R.string.pay_vip_now)
            return
        }
        // Channel 5 always gets the money label; other channels get the trial label only while the
        // plan is on trial.
        val text = if (sku.payChannel == 5) {
            R.string.pay_vip_now_money
        } else {
            if (sku.isOnTrial) R.string.pay_vip_trial_now
            else R.string.pay_vip_now_money
        }
        val display = sku.getSubscribeBtnText()
        // A non-empty button text from the SKU replaces the composed label entirely.
        if (display.isNullOrEmpty()) {
            // The label is built as the action text, a 5dp gap, the currency symbol, then the
            // trial or subscribe price.
            val payText = SpanUtils.with(binding.payButton)
                .append(getString(text))
                .appendSpace(5.dpToPx())
                .append(currencySymbol)
                .append(if (sku.isOnTrial) sku.getPriceText() else sku.getSubscribePriceText())
                .create()
            binding.payButton.text = payText
        } else {
            binding.payButton.text = display
        }
        updateAgreeCheckBox(binding.checkBox, sku)
    }

    override fun refreshView() {
        // A channel of -1 shows every plan
        val container = if (channel != -1) {
            // filterTo builds a new list, so skuList itself is left unchanged.
            skuList.filterTo(mutableListOf()) { it.payChannel == channel }
        } else skuList
        // setPlans must run first, because it resets selectedIndex, which updatePayInfo then
        // reads.
        planAdapter.setPlans(container)
        updatePayInfo()
    }
}
