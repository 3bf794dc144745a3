/*
 * Builds a VIP purchase screen from a grid of subscription options, a list of user comments and a
 * looping image banner. refreshView filters the base class's skuList by channel and passes it to
 * PayAdapter.setSkus, which copies the list and picks the initial selection. Tapping an option
 * moves that selection, redraws the grid and rebuilds the pay button label through
 * refreshPayState. The agree check box doubles as the VIP mode flag, read and written through
 * isVipMode and setVipStatus. The comment list is parsed from a raw JSON resource when its adapter
 * is built.
 */
package com.tools.app.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.CountDownManager
import com.tools.app.R
import com.tools.app.AppContextHolder.appContext
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppPreferences
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.getSkuBadge
import com.tools.app.common.currencySymbol
import com.tools.app.common.dpToPx
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.gson
import com.tools.app.common.getSubscribeBtnText
import com.tools.app.common.getPriceText
import com.tools.app.common.getShowPriceText
import com.tools.app.common.setStrikeThrough
import com.tools.app.common.toHms
import com.tools.app.common.twoDigits
import com.tools.app.utils.FileDeleter
import com.blankj.utilcode.util.SpanUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import app.billing.model.Sku
import app.ui.binding.CommentItemBinding
import app.ui.binding.Vip8Binding
import app.ui.binding.ItemPay8Binding

class VipFragment8 : BaseVipFragment() {
    /**
     * Inflated on first access with the fragment's own inflater and then kept, so onCreateView
     * returns the same root on every call.
     */
    private val binding by lazy {
        Vip8Binding.inflate(layoutInflater)
    }

    /**
     * Owns the selection state; getCurrentSku reads the chosen option from here.
     */
    private val payAdapter = PayAdapter()

    /**
     * The check box state is the single source for VIP mode, so this setter and isVipMode always
     * agree.
     */
    override fun setVipStatus(value: Boolean) {
        binding.checkBox.isChecked = value
    }

    override fun isVipMode(): Boolean {
        return binding.checkBox.isChecked
    }

    override fun getCurrentSku(): Sku? {
        return payAdapter.selectedSku
    }

    override fun refreshView() {
        // A channel of -1 shows every SKU; any other value keeps only SKUs with a matching
        // payChannel. For example, channel 5 keeps only channel-5 items.
        val data = if (channel != -1) skuList.filter { it.payChannel == channel }.toMutableList() else skuList
        payAdapter.setSkus(data)
        // Must run after setSkus, because setSkus resets the selected index that the button label
        // is built from.
        binding.payButton.refreshPayState()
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

    private fun initViews() {
        // Three option cards per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireHostActivity(), 3)
        binding.recyclerView.adapter = payAdapter

        binding.commentRecycler.layoutManager = LinearLayoutManager(requireHostActivity())
        binding.commentRecycler.adapter = CommentAdapter()

        binding.payButton.setOnClickListener {
            vipActivity?.onPayClick()
        }

        // Tying the banner to the view lifecycle lets it follow that lifecycle; slides advance
        // every 4000 ms.
        binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(VipBannerAdapter(listOf(R.drawable.vip_banner_0, R.drawable.vip_banner_1, R.drawable.vip_banner_2)))
            .setIndicator(RectangleIndicator(requireHostActivity()))
            .setLoopTime(4000)
    }

    /**
     * With no selection it shows a generic label. Channel 5 always uses the money label, while
     * other channels use the trial label for trial SKUs. A non-empty getSubscribeBtnText replaces
     * the built label of text, a 5 dp space, the currency symbol and the price. The agree box is
     * updated on both paths.
     */
    private fun TextView.refreshPayState() {
        val sku = getCurrentSku()
        if (sku == null) {
            updateAgreeCheckBox(binding.checkBox)
            setText(R.string.pay_vip_now)
            return
        }
        val btnStr = if (sku.payChannel == 5) {
            R.string.pay_vip_now_money
        } else {
            if (sku.isOnTrial) R.string.pay_vip_trial_now
            else R.string.pay_vip_now_money
        }
        val btnStrExt = sku.getSubscribeBtnText()
        if (btnStrExt.isNullOrEmpty()) {
            val text = SpanUtils.with(this)
                .append(getString(btnStr))
                .appendSpace(dpToPx(5))
                .append(currencySymbol)
                .append(if (sku.isOnTrial) sku.getPriceText() else sku.getShowPriceText())
                .create()
            setText(text)
        } else {
            setText(btnStrExt)
        }
        updateAgreeCheckBox(binding.checkBox, sku)
    }

    inner class PayAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPay8Binding>>() {
        /**
         * Starts at 0; selectedSku is null when the index is out of range, as with an empty list.
         */
        private var selectedIndex = 0
        val selectedSku: Sku?
            get() = skus.getOrNull(selectedIndex)
        private val skus = mutableListOf<Sku>()

        /**
         * Text that begins with the currency symbol or contains the localized original-price word
         * is struck through as an old price; a null or empty price clears the view.
         */
        private fun TextView.bindPriceText(sku: Sku) {
            val tp = sku.getPriceText().orEmpty()
            if (tp.isNotEmpty()) {
                text = tp
                this.setStrikeThrough(tp.startsWith(currencySymbol) || tp.contains(getString(R.string.original_price)))
            } else {
                text = ""
            }
        }

        /**
         * A negative remaining time clears the text; otherwise the three parts from toHms are each
         * padded to two digits and joined as hh:mm:ss.
         */
        private fun TextView.bindCountdownText(endTime: Long) {
            if (endTime < 0) {
                text = ""
                return
            }
            val hms = toHms(endTime)
            text = twoDigits(hms[0]) + ":" + twoDigits(hms[1]) + ":" + twoDigits(hms[2])
        }

        override fun getItemCount(): Int {
            return skus.size
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemPay8Binding>,
            position: Int
        ) {
            val sku = skus[position]
            val binding = holder.binding
            // Selection is shown through the root view's selected state, so only the item at
            // selectedIndex is drawn as chosen.
            binding.root.isSelected = selectedIndex == position

            binding.name.text = sku.detail
            // A SKU's own badge wins; without one, only the first item shows the limited-time
            // badge. Every branch sets visibility, so recycled views never keep a stale badge.
            val badge = sku.getSkuBadge()
            if (badge != null) {
                binding.badge.isVisible = true
                binding.badge.text = badge
            } else {
                if (position == 0) {
                    binding.badge.setText(R.string.badge_limited_time_offer)
                    binding.badge.isVisible = true
                } else {
                    binding.badge.isVisible = false
                }
            }

            // The currency symbol is sized at 15 dp; trial SKUs show getPriceText, others
            // getShowPriceText, matching the pay button.
            var text = SpanUtils().append(currencySymbol).setFontSize(15, true).append(if (sku.isOnTrial) sku.getPriceText() else sku.getShowPriceText()).create()
            binding.price.text = text

            // Channel 5 shows the price text directly, without the countdown
            if (sku.payChannel == 5) {
                binding.desc.bindPriceText(sku)
            } else {
                // 10-hour offer countdown on the first item, counted from the first open time
                val dt = 10 * 3600 * 1000L - (System.currentTimeMillis() - AppPreferences.firstOpenTime)
                // dt is ten hours minus the time since first open. Opened 4 hours ago gives
                // 36,000,000 − 14,400,000 = 21,600,000 ms, so the countdown starts on the first
                // item.
                if (position == 0 && dt > 0) {
                    binding.root.context.getFragmentActivity()?.let {
                        CountDownManager.startCommon(it, dt, 1000, {
                            // Each tick recomputes from the clock instead of decrementing. Once it
                            // reaches zero or below, the price text replaces the countdown.
                            val dt2 = 10 * 3600 * 1000L - (System.currentTimeMillis() - AppPreferences.firstOpenTime)
                            binding.desc.bindCountdownText(dt2)
                            if (dt2 <= 0) {
                                binding.desc.bindPriceText(sku)
                            }
                        }, {
                        })
                    }
                } else {
                    binding.desc.bindPriceText(sku)
                }
            }

            holder.itemView.setOnClickListener {
                // Uses the holder's current position rather than the captured one, since the
                // holder may have been rebound. The full refresh clears the old highlight before
                // the pay button is redrawn.
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
                this@VipFragment8.binding.payButton.refreshPayState()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemPay8Binding> {
            val binding = ItemPay8Binding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        fun setSkus(data: List<Sku>) {
            skus.clear()
            skus.addAll(data)
            // Picks the first SKU flagged defaultSelected, or 0 if none is. For example, if only
            // the third item is flagged, the index becomes 2.
            selectedIndex = data.indexOfFirst { it.defaultSelected }.takeIf { it>=0 } ?: 0
            notifyDataSetChanged()
        }
    }

    class CommentAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {
        /**
         * Parsed once per adapter instance from the raw resource into a list of Vip.Comment; a
         * null parse result becomes an empty list.
         */
        private val vipList = gson().fromJson<List<Vip.Comment>>(
            FileDeleter.readRawResource(appContext, R.raw.vc),
            ParameterizedTypeImpl(Vip.Comment::class.java)
        ).orEmpty()

        override fun getItemCount(): Int {
            return vipList.size
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            position: Int
        ) {
            val vip = vipList[position]
            val binding = holder.binding
            // The avatar is found by name from the row index, so position 2 looks up
            // comment_avatar2; getIdentifier returns 0 when no such drawable exists.
            val id = appContext.resources.getIdentifier(
                "comment_avatar${position}",
                "drawable",
                appContext.packageName
            )
            binding.avatar.setImageResource(id)
            binding.name.text = vip.name
            binding.desc.text = vip.desc
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            val binding = CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

    }

    class VipBannerAdapter(list: List<Int>?) : BannerImageAdapter<Int>(list) {
        override fun onBindView(holder: BannerImageHolder?, data: Int?, position: Int, size: Int) {
            // A null entry falls back to resource id 0.
            holder?.imageView?.setImageResource(data ?: 0)
        }
    }
}
