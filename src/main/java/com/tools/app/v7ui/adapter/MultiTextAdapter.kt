/*
 * Lists the translated text of each DocResult, one row per result, with a running counter above
 * it. setData replaces the contents of the backing list in place.
 */
package com.tools.app.v7ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.DocResult
import app.ui.binding.ItemMultiTextBinding
import com.blankj.utilcode.util.Utils
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding

class MultiTextAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemMultiTextBinding>>() {

    private val items = ArrayList<DocResult>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemMultiTextBinding> {
        val binding = ItemMultiTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemMultiTextBinding>,
        position: Int
    ) {
        val bean = items[position]
        // The counter format receives the one-based index and the total, so the third of five
        // results passes 3 and 5.
        holder.binding.multiTextCount.text = String.format(
            Utils.getApp().resources.getString(R.string.multi_count), position + 1, items.size
        )

        // Only the translated summary sumDst is shown here; the source summary is not.
        holder.binding.multiTextText.text = bean.result.sumDst
    }

    override fun getItemCount(): Int = items.size

    fun setData(data: ArrayList<DocResult>) {
        items.clear()
        items.addAll(data)
    }

}
