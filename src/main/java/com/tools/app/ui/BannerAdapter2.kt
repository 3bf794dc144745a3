/*
 * A one-item RecyclerView adapter that shows a fixed, clickable banner image. The view is fully
 * set up in onCreateViewHolder, so binding has nothing to do, and a tap opens the Vip screen
 * tagged "banner".
 */
package com.tools.app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.R
import com.tools.app.common.dpToPx

class BannerAdapter2(private val fragment: MainFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val imageView = ImageView(fragment.requireHostActivity())
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = 15.dpToPx()
            rightMargin = 15.dpToPx()
            bottomMargin = 10.dpToPx()
        }
        imageView.layoutParams = layoutParams
        // The width matches the parent and the height wraps the content, so this keeps the
        // drawable's aspect ratio and the banner's height follows its width.
        imageView.adjustViewBounds = true
        imageView.setImageResource(R.drawable.vip_card_home)
        imageView.setOnClickListener { onBannerClick(fragment, it) }
        return BannerViewHolder(imageView)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Left empty because the single item never changes content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    private fun onBannerClick(fragment: MainFragment, view: View) {
        Vip.launch(fragment.requireHostActivity(), "banner")
    }

    class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)
}
