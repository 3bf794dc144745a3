package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.tools.app.R
import com.tools.app.base.BaseFragment

/**
 * One page of a pay page's privilege banner. A tap reaches the listener the pay page set; the pay
 * pages clear it when they are destroyed, since it is held statically.
 */
class PayBannerFragment : BaseFragment() {
    companion object {
        private val banners = intArrayOf(R.drawable.vip_banner_0, R.drawable.vip_banner_1, R.drawable.vip_banner_2)
        private var listener: (() -> Unit)? = null

        fun setListener(l: (() -> Unit)?) {
            listener = l
        }

        fun newInstance(index: Int) = PayBannerFragment().apply { arguments = bundleOf("index" to index) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(banners[(arguments?.getInt("index") ?: 0) % banners.size])
            setOnClickListener { listener?.invoke() }
        }
}
