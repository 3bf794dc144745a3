/*
 * Shows a subscription purchase screen made of a three-column grid of plans, a list of user
 * comments read from a raw JSON resource, a looping image banner and a pay button. refreshView
 * filters the base class's skuList by channel and hands it to PlanAdapter, which picks the
 * starting selection. Each refresh or plan tap then calls updatePrice, which rebuilds the pay
 * button label and the agreement checkbox from the selected plan. The base class reads the
 * selection through getCurrentSku and the checkbox state through isVipMode.
 */
package com.tools.app.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.R
import com.tools.app.AppContextHolder
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.currencySymbol
import com.tools.app.common.dpToPx
import com.tools.app.common.gson
import com.tools.app.common.getShowPriceText
import com.tools.app.common.getSkuBadge
import com.tools.app.common.getPriceText
import com.tools.app.common.getSubscribeBtnText
import com.tools.app.common.setStrikeThrough
import com.tools.app.utils.FileDeleter
import com.blankj.utilcode.util.SpanUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import app.billing.model.Sku
import app.ui.binding.CommentItemBinding
import app.ui.binding.VipPlanBinding
import app.ui.binding.ItemPay5Binding

class VipFragment5 : BaseVipFragment() {

    /**
     * Inflated on first access and kept for the fragment's lifetime; onCreateView returns its
     * root, so every binding access in this class refers to the same view hierarchy.
     */
    private val binding by lazy {
        VipPlanBinding.inflate(layoutInflater)
    }

    private val planAdapter = PlanAdapter()

    /**
     * Null when the plan list is empty, because selectedPlan uses getOrNull.
     */
    override fun getCurrentSku(): Sku? = planAdapter.selectedPlan

    override fun isVipMode(): Boolean = binding.checkBox.isChecked

    override fun setVipStatus(value: Boolean) {
        binding.checkBox.isChecked = value
    }

    override fun refreshView() {
        // A channel of -1 keeps every SKU. Any other value keeps only SKUs with that payChannel,
        // so channel 2 over plans on channels 1, 2, 2 leaves two plans.
        val skus = if (channel != -1) {
            skuList.filter { it.payChannel == channel }.toMutableList()
        } else {
            skuList
        }

        // setPlans resets the selection, so updatePrice must run after it to keep the button in
        // step with the newly selected plan.
        planAdapter.setPlans(skus)
        updatePrice()
    }

    inner class PlanAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPay5Binding>>() {

        private val plans = mutableListOf<Sku>()
        /**
         * Can point past the end while plans is empty; selectedPlan turns that case into null.
         */
        private var selectedIndex: Int = 0

        val selectedPlan: Sku?
            get() = plans.getOrNull(selectedIndex)

        override fun getItemCount(): Int = plans.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemPay5Binding> {
            return BaseViewHolderWithBinding(
                ItemPay5Binding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemPay5Binding>,
            position: Int
        ) {
            val plan = plans[position]
            val binding = holder.binding

            // The item's selected look comes from the root view's isSelected state.
            binding.root.isSelected = selectedIndex == position
            binding.name.text = plan.detail
            // Badge precedence: the SKU's own badge comes first; otherwise position 0 shows the
            // new-user badge; every other item hides it.
            val badgeText = plan.getSkuBadge()
            if (badgeText != null) {
                binding.badge.isVisible = true
                binding.badge.text = badgeText
            } else if (position == 0) {
                binding.badge.setText(R.string.badge_new_user)
                binding.badge.isVisible = true
            } else {
                binding.badge.isVisible = false
            }

            // Builds the currency symbol at 15 dp, since the second argument marks the size as dp,
            // followed by the plan's price text.
            val priceText = SpanUtils()
                .append(currencySymbol)
                .setFontSize(15, true)
                .append(if (plan.isOnTrial) plan.getPriceText() else plan.getPriceText())
                .create()
            binding.price.text = priceText

            val oldPriceText = plan.getShowPriceText() ?: ""

            // Only non-empty text can be struck through. The strike applies when the text starts
            // with the currency symbol or contains the localized original_price string, and any
            // other text stays unstruck.
            if (oldPriceText.isNotEmpty()) {
                binding.price2.text = oldPriceText
                binding.price2.setStrikeThrough(oldPriceText.startsWith(currencySymbol) || oldPriceText.contains(getString(R.string.original_price)))
            } else {
                // Cleared explicitly because a recycled holder may still show the previous plan's
                // old price.
                binding.price2.text = ""
            }

            holder.itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind time, so the tap
                // selects the row the holder shows now.
                selectedIndex = holder.bindingAdapterPosition
                // The whole list is rebound so the previously selected item also loses its
                // selected state.
                notifyDataSetChanged()
                updatePrice()
            }
        }

        fun setPlans(value: List<Sku>) {
            plans.clear()
            plans.addAll(value)
            // Picks the first SKU flagged defaultSelected, or index 0 when none is flagged. For
            // example, flags false, true, true give index 1.
            val defaultIndex = plans.indexOfFirst { it.defaultSelected }
            selectedIndex = if (defaultIndex >= 0) defaultIndex else 0
            notifyDataSetChanged()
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
        initViews()
        initData()
    }

    private fun initViews(): Banner<*, *> {
        // Three plans per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireHostActivity(), 3)
        binding.recyclerView.adapter = planAdapter
        binding.commentRecycler.layoutManager = LinearLayoutManager(requireHostActivity())
        binding.commentRecycler.adapter = CommentAdapter()

        binding.payButton.setOnClickListener {
            vipActivity?.onPayClick()
        }

        binding.scrollView.setNoTouchAreaHeight(197f.dpToPx())

        val banners = listOf(R.drawable.vip_banner_0, R.drawable.vip_banner_1, R.drawable.vip_banner_2)
        // Ties the banner to the view's lifecycle owner and advances slides every 4000 ms.
        return binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(VipBannerAdapter(banners))
            .setIndicator(RectangleIndicator(requireHostActivity()))
            .setLoopTime(4000L)
    }

    private fun updatePrice() {
        val plan = getCurrentSku()
        // With no plan, the button shows the plain label and the checkbox is updated without a
        // plan.
        if (plan == null) {
            updateAgreeCheckBox(binding.checkBox)
            binding.payButton.setText(R.string.pay_vip_now)
            return
        }

        // Plans with payChannel 5 always use the money label. Plans on other channels use the
        // trial label only while isOnTrial is true.
        val str = if (plan.payChannel == 5) {
            R.string.pay_vip_now_money
        } else {
            if (plan.isOnTrial)
                R.string.pay_vip_trial_now
            else
                R.string.pay_vip_now_money
        }

        val custom = plan.getSubscribeBtnText()

        // Non-empty text from getSubscribeBtnText replaces the built label completely; the label plus
        // price is built only when it returns null or empty.
        if (!custom.isNullOrEmpty()) {
            binding.payButton.text = custom
        } else {
            val content = getString(str)
            // The label, a 5 dp gap, the currency symbol and the price are laid out in that order
            // as one spanned text.
            val priceText = SpanUtils.with(binding.payButton)
                .append(content)
                .appendSpace(5.dpToPx())
                .append(currencySymbol)
                .append(if (plan.isOnTrial) plan.getPriceText() else plan.getPriceText())
                .create()
            binding.payButton.text = priceText
        }

        updateAgreeCheckBox(binding.checkBox, plan)
    }

    class VipBannerAdapter(dataList: List<Int>?) :
        BannerImageAdapter<Int?>(dataList) {
        override fun onBindView(
            holder: BannerImageHolder?,
            data: Int?,
            position: Int,
            size: Int
        ) {
            // A null entry falls back to resource id 0.
            holder?.imageView?.setImageResource(data ?: 0)
        }

    }

    class CommentAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {

        /**
         * The raw resource is parsed once each time an adapter is constructed. A null result from
         * gson becomes an empty list, so the list then shows no rows.
         */
        private val comments: List<Vip.Comment> =
            gson().fromJson<List<Vip.Comment>>(
                FileDeleter.readRawResource(AppContextHolder.appContext, R.raw.vc),
                ParameterizedTypeImpl(Vip.Comment::class.java)
            ) ?: emptyList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            return BaseViewHolderWithBinding(CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            position: Int
        ) {
            val item = comments[position]
            val binding = holder.binding
            // Avatars are drawables named comment_avatar0, comment_avatar1, ...
            val dbIds = AppContextHolder.appContext.resources.getIdentifier(
                "comment_avatar$position",
                "drawable",
                AppContextHolder.appContext.packageName
            )

            binding.avatar.setImageResource(dbIds)

            binding.name.text = item.name

            binding.desc.text = item.desc
        }

        override fun getItemCount(): Int {
            // The count is fixed when the adapter is constructed, because comments is never
            // reloaded.
            return comments.size
        }

    }
}
