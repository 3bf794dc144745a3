/*
 * Keeps an append-only list of source/target text pairs and shows each one as a row. addPair
 * appends to the end and announces a single insertion, so RecyclerView binds only the new row
 * instead of redrawing the rest.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRealtimeBinding
import com.tools.app.base.BaseViewHolderWithBinding
import java.util.LinkedList

class PairListAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemRealtimeBinding>>() {
    private val pairs = LinkedList<Pair<String, String>>()

    override fun getItemCount(): Int {
        return pairs.size
    }

    /**
     * Must run on the main thread, since it changes the list that RecyclerView reads and then
     * notifies it.
     */
    @SuppressLint("NotifyDataSetChanged")
    @UiThread
    fun addPair(pair: Pair<String, String>) {
        // The old size is the index the new pair lands at: with 3 pairs stored, it goes to 3, and
        // notifyItemRangeInserted(3, 1) announces exactly that row.
        val pos = pairs.size
        pairs.add(pair)
        notifyItemRangeInserted(pos, 1)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemRealtimeBinding>,
        position: Int
    ) {
        // Indexing a LinkedList walks from one end, so the lookup cost grows with the list's
        // length.
        val pair = pairs[position]
        val vb = holder.binding
        vb.source.text = pair.first
        vb.target.text = pair.second
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemRealtimeBinding> {
        return BaseViewHolderWithBinding(
            ItemRealtimeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
