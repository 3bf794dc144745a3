/*
 * Shows a subscription screen with a three-column grid of plans, a list of user comments parsed
 * from a raw JSON resource, a looping image banner and a pay button. refreshView takes the
 * inherited skuList, optionally filters it by channel, and hands it to PlanAdapter, which resets
 * the selection. updatePriceViews then reads the selected plan to set the pay button text and the
 * agreement checkbox. Tapping a plan row changes the selection, rebinds every row and recomputes
 * the button. The pay button forwards to vipActivity.
 */
package com.tools.app.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.Sku
import app.ui.binding.CommentItemBinding
import app.ui.binding.ItemPay6Binding
import app.ui.binding.Vip6Binding
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.currencySymbol
import com.tools.app.common.dpToPx
import com.tools.app.common.getSkuBadge
import com.tools.app.common.getShowPriceText
import com.tools.app.common.getSubscribeBtnText
import com.tools.app.common.getPriceText
import com.tools.app.common.gson
import com.tools.app.common.setStrikeThrough
import com.tools.app.utils.FileDeleter
import com.blankj.utilcode.util.SpanUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class VipFragment6 : BaseVipFragment() {

	/**
	 * Inflated on first access and kept for the fragment instance, so onCreateView returns this
	 * same root each time.
	 */
	private val binding: Vip6Binding by lazy { Vip6Binding.inflate(layoutInflater) }
	private val planAdapter = PlanAdapter()

	/**
	 * Null when the plan list is empty or the selected index is out of range.
	 */
	override fun getCurrentSku(): Sku? = planAdapter.selectedPlan

	/**
	 * VIP mode is read straight from the agreement checkbox state.
	 */
	override fun isVipMode(): Boolean = binding.checkBox.isChecked

	override fun setVipStatus(value: Boolean) {
		binding.checkBox.isChecked = value
	}

	override fun refreshView() {
		// A channel of -1 keeps every sku; otherwise, for example, channel 2 keeps only skus whose
		// payChannel is 2.
		val plans = if (channel != -1) {
			skuList.filter { it.payChannel == channel }.toMutableList()
		} else {
			skuList
		}
		// setPlans resets the selected index, so the price views must be refreshed after it to
		// match the new selection.
		planAdapter.setPlans(plans)
		updatePriceViews()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = binding.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Adapters and listeners are attached before initData runs.
		setupViews()
		initData()
	}

	private fun setupViews() {
		binding.recyclerView.layoutManager = GridLayoutManager(requireHostActivity(), 3)
		binding.recyclerView.adapter = planAdapter

		binding.commentRecycler.layoutManager = LinearLayoutManager(requireHostActivity())
		binding.commentRecycler.adapter = CommentAdapter()

		binding.payButton.setOnClickListener { onSubscribeClick(it) }
		binding.scrollView.setNoTouchAreaHeight(206f.dpToPx())

		val list = listOf(R.drawable.vip_banner_0, R.drawable.vip_banner_1, R.drawable.vip_banner_2)

		// The banner follows the view lifecycle and advances every 5000 ms.
		binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
			.setAdapter(VipBannerAdapter(list))
			.setIndicator(CircleIndicator(requireHostActivity()))
			.setLoopTime(5000L)
	}

	private fun onSubscribeClick(view: View) {
		vipActivity?.onPayClick()
	}

	private fun updatePriceViews() {
		val sku = getCurrentSku()

		// With no selected plan, the button shows the generic label and the checkbox is updated
		// without a sku.
		if (sku == null) {
			updateAgreeCheckBox(binding.checkBox)
			binding.payButton.setText(R.string.pay_vip_now)
			return
		}

		// Plans with payChannel 5 and non-trial plans get the money label; trial plans on other
		// channels get the trial label.
		val payTextRes = if (sku.payChannel == 5) {
			R.string.pay_vip_now_money
		} else if (sku.isOnTrial) {
			R.string.pay_vip_trial_now
		} else {
			R.string.pay_vip_now_money
		}
		// A non-empty custom button text wins; null or empty falls through to a built text: label,
		// a 5 dp gap, the currency symbol, then the price.
		sku.getSubscribeBtnText()?.takeIf { it.isNotEmpty() }?.let {
			binding.payButton.text = it
		} ?: run {
			binding.payButton.text =
				SpanUtils.with(binding.payButton)
					.append(getString(payTextRes))
					.appendSpace(5.dpToPx())
					.append(currencySymbol)
					.append(if (sku.isOnTrial) sku.getPriceText() else sku.getPriceText())
					.create()
		}

		updateAgreeCheckBox(binding.checkBox, sku)
	}

	class VipBannerAdapter(list: List<Int>) : BannerImageAdapter<Int>(list) {
		override fun onBindView(
			holder: BannerImageHolder?,
			data: Int?,
			position: Int,
			size: Int
		) {
			// Null data becomes resource id 0.
			holder?.imageView?.setImageResource(data ?: 0)
		}
	}

	class CommentAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {
		/**
		 * Parsed once when the adapter is constructed; a null parse result becomes an empty list.
		 */
		private val comments: List<Vip.Comment> =
			gson().fromJson<List<Vip.Comment>>(
				FileDeleter.readRawResource(AppContextHolder.appContext, R.raw.vc),
				ParameterizedTypeImpl(Vip.Comment::class.java)
			) ?: emptyList()

		override fun getItemCount(): Int = comments.size

		override fun onBindViewHolder(
			holder: BaseViewHolderWithBinding<CommentItemBinding>,
			position: Int
		) {
			val item = comments[position]
			val binding: CommentItemBinding = holder.binding
			// The avatar is looked up by name from the row position, e.g. position 2 gives
			// "comment_avatar2"; getIdentifier returns 0 when no such drawable exists.
			binding.avatar.setImageResource(
				AppContextHolder.appContext.resources.getIdentifier(
					"comment_avatar$position",
					"drawable",
					AppContextHolder.appContext.packageName
				)
			)
			binding.name.text = item.name
			binding.desc.text = item.desc
		}

		override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Int
		): BaseViewHolderWithBinding<CommentItemBinding> {
			val binding: CommentItemBinding =
				CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return BaseViewHolderWithBinding(binding)
		}

	}

	/**
	 * Declared inner so clicks can call the fragment's updatePriceViews and getString.
	 */
	inner class PlanAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPay6Binding>>() {
		private var plans = mutableListOf<Sku>()
		private var selectedPosition = 0

		val selectedPlan: Sku?
			get() = plans.getOrNull(selectedPosition)

		override fun getItemCount(): Int = plans.size

		override fun onBindViewHolder(
			holder: BaseViewHolderWithBinding<ItemPay6Binding>,
			position: Int
		) {
			val item = plans[position]
			val binding: ItemPay6Binding = holder.binding

			// The selected flag on the row root marks the chosen plan.
			binding.getRoot().setSelected(selectedPosition == position)
			binding.name.text = item.detail
			// Badge priority: the sku's own badge, else the first row gets the new-user badge,
			// else the badge is hidden.
			item.getSkuBadge()?.let {
				binding.badge.visibility = View.VISIBLE
				binding.badge.text = it
			} ?: if (position == 0) {
				binding.badge.setText(R.string.badge_new_user)
				binding.badge.visibility = View.VISIBLE
			} else {
				binding.badge.visibility = View.GONE
			}
			// The currency symbol is sized at 15 dp and followed by the plan price.
			binding.price.text =
				SpanUtils()
					.append(currencySymbol)
					.setFontSize(15, true)
					.append(if (item.isOnTrial) item.getPriceText() else item.getPriceText())
					.create()
			// Struck through only when the text starts with the currency symbol or contains the
			// original-price label; empty text clears the field so a recycled row keeps no old
			// value.
			item.getShowPriceText().orEmpty().let {
				if (it.isNotEmpty()) {
					binding.price2.text = it
					binding.price2.setStrikeThrough(
						it.startsWith(currencySymbol) || it.contains(getString(R.string.original_price)))
				} else {
					binding.price2.text = ""
				}
			}

			holder.itemView.setOnClickListener {
				// The position is read at click time; if it is -1, selectedPlan becomes null and
				// the button falls back to the generic label.
				selectedPosition = holder.bindingAdapterPosition
				// A full rebind is needed so the previously selected row loses its selected state.
				notifyDataSetChanged()
				updatePriceViews()
			}
		}

		override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Int
		): BaseViewHolderWithBinding<ItemPay6Binding> {
			val binding = ItemPay6Binding.inflate(layoutInflater, parent, false)
			return BaseViewHolderWithBinding(binding)
		}

		fun setPlans(newPlans: List<Sku>) {
			plans.clear()
			plans.addAll(newPlans)
			// Select the plan marked as default, otherwise the first one.
			val index = newPlans.indexOfFirst { it.defaultSelected }
			selectedPosition = if (index >= 0) index else 0
			notifyDataSetChanged()
		}
	}
}
