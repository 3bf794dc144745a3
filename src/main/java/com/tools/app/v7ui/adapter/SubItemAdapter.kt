/*
 * Shows DocResult images, each with an overlay driven by its status: a loading animation, a
 * failure mark, or a zoom control once a result exists. Each bind loads an image with Glide, using
 * the result's pasted image path when status is 1 and the original path otherwise. Only rows with
 * that finished status forward taps to the listener.
 */
package com.tools.app.v7ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import app.model.DocResult
import app.ui.binding.ItemMultiImgBinding
import com.tools.app.base.BaseViewHolderWithBinding

class SubItemAdapter(
    private val listener: SubItemClickListener?
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemMultiImgBinding>>() {

    private val beans = ArrayList<DocResult>()

    interface SubItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemMultiImgBinding> {
        val binding = ItemMultiImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemMultiImgBinding>,
        position: Int
    ) {
        val bean = beans[position]
        // Defaults to the original image path; only status 1 swaps in the result image.
        var url: String = bean.path
        val status: Int = bean.status
        when (status) {
            // Status 0 shows the status panel with the loading animation running and hides both
            // the zoom control and the failure mark.
            0 -> {
                holder.binding.multiBoxAmplify.visibility = View.GONE
                holder.binding.multiStatusView.visibility = View.VISIBLE
                holder.binding.multiStatusFail.visibility = View.GONE
                holder.binding.multiStatusLoad.visibility = View.VISIBLE
                holder.binding.multiStatusLoad.playAnimation()
            }

            1 -> {
                url = bean.result.pasteImgPath
                holder.binding.multiBoxAmplify.visibility = View.VISIBLE
                holder.binding.multiStatusView.visibility = View.GONE
            }

            2 -> {
                holder.binding.multiBoxAmplify.visibility = View.GONE
                holder.binding.multiStatusView.visibility = View.VISIBLE
                holder.binding.multiStatusFail.visibility = View.VISIBLE
                holder.binding.multiStatusLoad.visibility = View.GONE
            }

            else -> {
                holder.binding.multiBoxAmplify.visibility = View.GONE
                holder.binding.multiStatusView.visibility = View.GONE
            }
        }
        Glide.with(Utils.getApp()).load(url).into(holder.binding.multiBoxImg)
        holder.binding.root.setOnClickListener {
            // The status is checked at tap time on the bean captured during this bind, so rows
            // that are still loading or have failed ignore taps.
            if (bean.status == 1) {
                listener?.onItemClick(position)
            }
        }
    }

    override fun getItemCount(): Int = beans.size

    override fun onViewRecycled(holder: BaseViewHolderWithBinding<ItemMultiImgBinding>) {
        super.onViewRecycled(holder)
        // Stops the loading animation when a row leaves view, so a recycled holder does not keep
        // playing it.
        holder.binding.multiStatusLoad.cancelAnimation()
    }

    fun setData(data: ArrayList<DocResult>) {
        beans.clear()
        beans.addAll(data)
    }
}
