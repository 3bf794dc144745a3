/*
 * Shows a fixed vertical list of four index entries, each an icon and a title, and forwards taps
 * to an optional listener. The init block fills items, attaches a LinearLayoutManager, the adapter
 * and a 1dp divider decoration, then hands items to the adapter. Clicks travel from IndexAdapter's
 * callback through listener. When no listener is set, taps are ignored.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.IndexItem
import app.ui.binding.IndexListBinding
import com.tools.app.R
import com.tools.app.common.dpToPx
import com.tools.app.v7ui.adapter.IndexAdapter

class IndexView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val binding: IndexListBinding = IndexListBinding.bind(View.inflate(context, com.tools.app.R.layout.index_view_v7, this))
    private var listener:IndexListener? = null
    /**
     * listener is read at click time, so setIndexListener can be called, or cleared with null, at
     * any point after construction.
     */
    private val adapter = IndexAdapter(object : IndexAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                listener?.onItemClick(position)
            }
        })
    /**
     * The order in which entries are added here decides which position the listener receives for
     * each entry.
     */
    private val items = arrayListOf<IndexItem>()
    init {
        items.add(IndexItem(com.tools.app.R.drawable.index_chat_icon_v7, com.tools.app.R.string.chat_translate))
        items.add(IndexItem(com.tools.app.R.drawable.index_int_icon_v7, R.string.pay_sdk_privilege_detail4))
        items.add(IndexItem(com.tools.app.R.drawable.index_photo_icon_v7, R.string.pay_sdk_privilege_detail2))
        items.add(IndexItem(com.tools.app.R.drawable.index_doc_icon_v7, R.string.pay_sdk_privilege_detail3))
        val layoutManager = LinearLayoutManager(context)
        binding.indexList.layoutManager = layoutManager
        binding.indexList.adapter = adapter
        binding.indexList.addItemDecoration(IndexItemDecoration(1.dpToPx(), R.color.F4F5F7))
        adapter.setItems(items)
    }

    fun setIndexListener(mListener:IndexListener?){
        this.listener = mListener
    }


    interface IndexListener {
        fun onItemClick(position: Int)
    }
}
