/*
 * Pages through pairs of image sources, one pair per page: `original` and `image` are loaded side
 * by side, and tapping a page shows or hides `image`. setData fills both lists in parallel and
 * redraws all pages. Each bind records its holder in boundHolders by position. setSelected chooses
 * which recorded holder toggleSelectedImage acts on, so it has to follow the visible page for the
 * outside toggle to hit the right one.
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

class ImagePagerAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImageResultItemBinding>>() {
    private val originals = ArrayList<String>()
    private val translations = ArrayList<String>()
    private var selectedPosition: Int = 0
    /**
     * Holders are keyed by the position they were last bound to. Because holders are not recycled,
     * an entry keeps pointing at the views of that page.
     */
    private val boundHolders = HashMap<Int, BaseViewHolderWithBinding<ImageResultItemBinding>>()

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

    /**
     * isVisible switches between VISIBLE and GONE, so each call inverts the current state.
     */
    private fun toggleImageVisibility(holder: ImageResultItemBinding) {
        if (holder.image.isVisible) {
            holder.image.isVisible = false
        } else {
            holder.image.isVisible = true
        }
    }

    override fun getItemCount(): Int {
        // The page count comes from translations alone, so originals must be at least as long, or
        // originals[position] throws while binding.
        return translations.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageResultItemBinding>,
        position: Int
    ) {
        // kept out of the recycle pool, so this holder is never rebound to another page and its
        // image visibility and boundHolders entry stay tied to this page
        holder.setIsRecyclable(false)
        val vb = holder.binding
        vb.original.loadImage(originals[position])
        vb.image.loadImage(translations[position])
        vb.root.setOnClickListener {
            toggleImageVisibility(vb)
        }
        // every page's holder is kept, so a page bound before it was selected can still be found
        boundHolders[position] = holder
    }

    /**
     * Only stores the index, with no redraw. Until it is first called, the default of 0 makes the
     * first page the target.
     */
    fun setSelected(position: Int) {
        selectedPosition = position
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(original: ArrayList<String>, translation: ArrayList<String>) {
        originals.clear()
        translations.clear()
        originals.addAll(original)
        translations.addAll(translation)
        notifyDataSetChanged()
    }

    fun toggleSelectedImage() {
        // If the selected page has not been bound yet, there is no entry and the call does
        // nothing.
        boundHolders[selectedPosition]?.also {
            toggleImageVisibility(it.binding)
        }
    }
}
