/*
 * Pages through original images, one per page, with the `image` view hidden on every page.
 * setOriginals replaces the list and rebinds all pages. During binding, the holder for
 * selectedPosition is stored in selectedHolder. selectedPosition starts at 0, so the holder kept
 * is the first page's.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage

class ResultPagerAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImageResultItemBinding>>() {
    private val originals = ArrayList<String>()
    private var selectedPosition: Int = 0
    private var selectedHolder: BaseViewHolderWithBinding<ImageResultItemBinding>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ImageResultItemBinding> {
        return BaseViewHolderWithBinding(
            ImageResultItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return originals.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageResultItemBinding>,
        position: Int
    ) {
        // Keeps this holder out of the recycle pool, so a stored selectedHolder is not rebound to
        // a different page.
        holder.setIsRecyclable(false)
        val vb = holder.binding
        vb.original.loadImage(originals[position])
        // The bind itself hides `image`, so every page starts with only the original visible.
        vb.image.isVisible = false
        // Each bind of the selected position replaces the stored holder with the newest one.
        if (position == selectedPosition)
            selectedHolder = holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOriginals(original: ArrayList<String>) {
        originals.clear()
        originals.addAll(original)
        notifyDataSetChanged()
    }
}
