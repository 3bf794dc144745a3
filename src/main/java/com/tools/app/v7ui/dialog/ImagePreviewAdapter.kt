/*
 * Backs a RecyclerView of full-size preview pages, each stacking an original image and its result
 * image loaded by Glide from file paths. A per-position validity check decides whether tapping the
 * images toggles between them. The list is replaced wholesale through setItems.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BigPictureBinding2
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import app.model.DocResult
import java.io.File

class ImagePreviewAdapter(
    private val context: Context
) : RecyclerView.Adapter<BaseViewHolderWithBinding<BigPictureBinding2>>() {

    private var items: ArrayList<DocResult> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions past the end of the list count as valid. Any status other than 0 or 1 is also
     * valid; for example, status 1 with the source file present but the result file missing gives
     * false.
     */
    fun isItemValid(position: Int): Boolean {
        if (position >= items.size) {
            return true
        }
        val item = items[position]
        // Status 0 is never valid; status 1 needs both the source and the result file on disk
        return !(item.status == 0
                || (item.status == 1
                && (!File(item.path).exists() || !File(item.result.pasteImgPath).exists())))
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<BigPictureBinding2>, position: Int) {
        val item = items[position]
        Glide.with(context).load(item.path).into(holder.binding.bigOriginImage)
        Glide.with(context).load(item.result.pasteImgPath).into(holder.binding.bigTransImage)
        // Both images are made visible on every bind, because a recycled holder may still have one
        // of them hidden from an earlier tap.
        holder.binding.bigOriginImage.visibility = View.VISIBLE
        holder.binding.bigTransImage.visibility = View.VISIBLE
        if (isItemValid(position)) {
            // Tapping the original hides it and leaves the result image showing; tapping the
            // result hides it and shows the original.
            holder.binding.bigOriginImage.setOnClickListener {
                holder.binding.bigTransImage.visibility = View.VISIBLE
                holder.binding.bigOriginImage.visibility = View.GONE
            }
            holder.binding.bigTransImage.setOnClickListener {
                holder.binding.bigTransImage.visibility = View.GONE
                holder.binding.bigOriginImage.visibility = View.VISIBLE
            }
        } else {
            // Empty listeners overwrite any toggle listener left on a recycled holder, so invalid
            // items cannot be toggled.
            holder.binding.bigOriginImage.setOnClickListener {}
            holder.binding.bigTransImage.setOnClickListener {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<BigPictureBinding2> {
        val binding = BigPictureBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list.
     */
    fun setItems(data: ArrayList<DocResult>) {
        items.clear()
        items.addAll(data)
    }
}
