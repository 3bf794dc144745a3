/*
 * Renders a chat transcript of ChatRecord items, choosing a right or left bubble layout from each
 * record's direction. setMessages replaces the shared messages list and appendMessages extends it,
 * and each notifies the adapter afterwards. Binding fills the time, source and target texts. In
 * TOP_BOTTOM mode, the isTop flag given at construction decides which of the source, mine-source
 * and target views each side shows.
 */
package com.tools.app.v7ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.R
import com.tools.app.db.ChatRecord
import com.tools.app.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class ChatAdapter(
    private val context: Context,
    private val taskModel: TalkMode,
    private val isTop: Boolean,
) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {
    /**
     * Read by every adapter callback and publicly exposed; the adapter is notified only of changes
     * made through appendMessages or setMessages.
     */
    val messages: LinkedList<ChatRecord> = LinkedList()

    private var leftViewType = 0
    private val rightViewType = 1
    private val dateTimeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val timeOnlyFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Uses hours and minutes alone when the timestamp falls on the current day, otherwise prefixes
     * month and day; both formats use the device default locale.
     */
    private fun formatTime(time: Long): String {
        // 判断是否为本天
        val isToday = DateUtils.isSameDay(time, System.currentTimeMillis())
        return if (isToday) timeOnlyFormat.format(time) else dateTimeFormat.format(time)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Direction 1 selects the right layout and any other value selects the left, and
        // onCreateViewHolder inflates by this type.
        return if (messages[position].direction == 1) rightViewType else leftViewType
    }

    fun appendMessages(list: List<ChatRecord>) {
        // The old size is the start of the reported range: with 5 existing and 3 new records,
        // positions 5 to 7 are reported inserted; an empty list reports a zero-length range.
        val size = messages.size
        messages.addAll(list)
        notifyItemRangeInserted(size, list.size)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chatRecord = messages[position]
        if (taskModel == TalkMode.TOP_BOTTOM) {
            //线上模式 且是右侧，是设备语音
            if (chatRecord.direction == rightViewType && chatRecord.chatId == 1L) {
                holder.sourceView.visibility = View.GONE
                if (isTop) {
                    holder.mineSourceView.visibility = View.GONE
                    //不显示原文(对侧)
                    holder.targetLayout.visibility = View.VISIBLE
                } else {
                    holder.mineSourceView.visibility = View.VISIBLE
                    holder.targetLayout.visibility = View.GONE
                }
            } else {
                holder.sourceView.visibility = View.VISIBLE
            }
            // 自己说话
            if (chatRecord.direction == rightViewType) {
                holder.timeView.text = formatTime(chatRecord.createTime)
                holder.sourceView.text = chatRecord.source
                holder.mineSourceView.text = chatRecord.source
                holder.targetView.text = chatRecord.target
                if (isTop) {
                    holder.targetLayout.visibility = View.VISIBLE
                    holder.mineSourceView.visibility = View.GONE
                } else {
                    holder.targetLayout.visibility = View.GONE
                    holder.mineSourceView.visibility = View.VISIBLE
                }
            } else {
                //对方说话
                holder.timeView.text = formatTime(chatRecord.createTime)
                holder.sourceView.text = chatRecord.source
                holder.mineSourceView.text = chatRecord.source
                holder.targetView.text = chatRecord.target
                // The other side inverts this: the top pane shows both source texts without the
                // target, and the bottom pane shows source and target without mine-source.
                if (isTop) {
                    holder.targetLayout.visibility = View.GONE
                    holder.sourceView.visibility = View.VISIBLE
                    holder.mineSourceView.visibility = View.VISIBLE
                } else {
                    holder.targetLayout.visibility = View.VISIBLE
                    holder.sourceView.visibility = View.VISIBLE
                    holder.mineSourceView.visibility = View.GONE
                }
            }
        } else {
            //面对面模式
            if (chatRecord.direction == rightViewType && chatRecord.chatId == 1L) {
                holder.sourceView.visibility = View.GONE
            } else {
                holder.sourceView.visibility = View.VISIBLE
            }
            // In this mode only sourceView's visibility is set, so mine-source and the target
            // layout keep the visibility they already have.
            holder.timeView.text = formatTime(chatRecord.createTime)
            holder.sourceView.text = chatRecord.source
            holder.mineSourceView.text = chatRecord.source
            holder.targetView.text = chatRecord.target
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        return if (viewType == rightViewType) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_chat_right_v7, parent, false
            )
            ChatViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_chat_left_v7, parent, false
            )
            ChatViewHolder(view)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setMessages(list: List<ChatRecord>) {
        // Replaces the whole list and redraws every row, whereas appendMessages reports only the
        // added range.
        this.messages.clear()
        this.messages.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per holder, so both chat layouts must contain all five ids; a
     * missing one puts null into a non-null property and the constructor throws.
     */
    inner class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.time)
        val mineSourceView: TextView = itemView.findViewById(R.id.mine_source)
        val sourceView: TextView = itemView.findViewById(R.id.source)
        val targetView: TextView = itemView.findViewById(R.id.target)
        val targetLayout: LinearLayout = itemView.findViewById(R.id.ll_target)
    }
}
