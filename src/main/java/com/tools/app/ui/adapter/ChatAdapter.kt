/*
 * Displays chat translation records in a RecyclerView, with the records held in a LinkedList. Each
 * record uses a right-hand or left-hand bubble layout depending on its direction. Holder click
 * handlers look up the current adapter position when clicked and index the shared list, so every
 * delete must remove the item from both the database and the list before notifying. A long press
 * opens a shadowed popup for copying, deleting or clearing.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CopyPopMenuBinding
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.R
import com.tools.app.common.copyToClipboard
import com.tools.app.common.dpToPx
import com.tools.app.common.isFastClick
import com.tools.app.common.isSpeakableChatRecord
import com.tools.app.common.setOnLongClickListeners
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.ChatRecord
import com.tools.app.ui.ChatTranslateFragment
import com.tools.app.utils.DateUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class ChatAdapter(private val context: Context) : RecyclerView.Adapter<ChatAdapter.ChatHolder>() {

    private val fullDateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Picks the pattern by comparing the record's day with the current clock. A record from today
     * at 09:05 shows "09:05", while one from an earlier day also shows the month and day in front.
     */
    private fun formatTime(time: Long): String {
        val now = System.currentTimeMillis()
        return if (DateUtils.isSameDay(time, now)) {
            timeFormat.format(time)   // 今天 → 只显示 HH:mm
        } else {
            fullDateFormat.format(time) // 非今天 → MM-dd HH:mm
        }
    }

    inner class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.time)
        val sourceView: TextView = itemView.findViewById(R.id.source)
        val targetView: TextView = itemView.findViewById(R.id.target)
        val speakIv: ImageView = itemView.findViewById(R.id.speak)

        /**
         * These views are looked up as nullable, and the safe calls below wire them only when the
         * inflated layout contains them.
         */
        private val deleteView = itemView.findViewById<View?>(R.id.delete)
        private val copyView = itemView.findViewById<View?>(R.id.copy_dst)

        init {
            deleteView?.setOnClickListener {
                val pos = bindingAdapterPosition
                // bindingAdapterPosition is negative (NO_POSITION) while the holder is being
                // removed or a layout is pending, so the click is ignored instead of indexing the
                // list with -1.
                if (pos < 0) return@setOnClickListener

                val record = messages[pos]

                // 1. 删除数据库
                AppDatabase.getDatabase().chatDao().delete(record)

                // 2. 删除列表
                messages.removeAt(pos)

                // 3. 通知刷新
                notifyItemRemoved(pos)
            }
            copyView?.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos < 0) return@setOnClickListener

                val record = messages[pos]
                copyToClipboard(record.target)
            }
            speakIv.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos < 0) return@setOnClickListener

                // 在 view 点击前完成防抖判断，防止快速连点
                if (it.isFastClick(2000)) return@setOnClickListener

                // Only a Lottie view can show the talking animation. onStart loads the "speak"
                // assets and plays them, and onCompletion restores the static speak drawable.
                if (speakIv is LottieAnimationView) {
                    val record = messages[pos]
                    record.speak(
                        onStart = {
                            speakIv.imageAssetsFolder = "speak/images"
                            speakIv.setAnimation("speak/data.json")
                            speakIv.playAnimation()
                        },
                        onCompletion = {
                            speakIv.cancelAnimation()
                            speakIv.setImageResource(R.drawable.speak)
                        }
                    )
                } else {
                    val record = messages[pos]
                    record.speak()
                }
            }
            // The same handler is attached to the whole row and to the target text. Returning true
            // consumes the long press, even when the position is invalid.
            setOnLongClickListeners(itemView, targetView) { targetView ->
                val pos = bindingAdapterPosition
                if (pos < 0) return@setOnLongClickListeners true

                // The record and pos are captured when the long press happens, so the delete
                // button below removes the item at that index.
                val record = messages[pos]
                val menuBinding = CopyPopMenuBinding.inflate(LayoutInflater.from(targetView.context))
                // This is declared null first so the menu lambdas can reference it. It is assigned
                // before the popup is shown, so any click on a menu item finds it set.
                var popupWindow: PopupWindow? = null

                menuBinding.copySource.setOnClickListener {
                    popupWindow?.dismiss()
                    copyToClipboard(record.source)
                }
                menuBinding.copyTarget.setOnClickListener {
                    popupWindow?.dismiss()
                    copyToClipboard(record.target)
                }
                menuBinding.delete.setOnClickListener {
                    popupWindow?.dismiss()
                    AppDatabase.getDatabase().chatDao().delete(record)
                    messages.removeAt(pos)
                    notifyItemRemoved(pos)
                }
                menuBinding.clear.setOnClickListener {
                    popupWindow?.dismiss()
                    // Clearing wipes every stored record as well as the list, and then forces a
                    // full rebind.
                    AppDatabase.getDatabase().chatDao().clear()
                    messages.clear()
                    notifyDataSetChanged()
                }

                val shape = ShapeAppearanceModel
                    .builder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(10f.dpToPx())
                    .build()
                val d = MaterialShapeDrawable(shape).apply {
                    setTint(Color.WHITE)
                    setPaintStyle(Paint.Style.FILL)
                    setShadowCompatibilityMode(2)
                    initializeElevationOverlay(targetView.context)
                    setElevation(3f.dpToPx())
                }
                menuBinding.root.background = d
                // 创建透明 FrameLayout 作为阴影扩容容器
                val container = FrameLayout(targetView.context).apply {
                    setPadding(5.dpToPx(),10.dpToPx(),5.dpToPx(),10.dpToPx())
                    // 允许子 View 绘制超出边界 (阴影)
                    clipChildren = false
                    clipToPadding = false
                    addView(menuBinding.root)
                }
                // The final true makes the popup focusable. It is anchored directly below
                // sourceView with no offset.
                popupWindow = PopupWindow(
                    container,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                popupWindow.showAsDropDown(sourceView, 0, 0)
                true
            }
        }
    }

    private val messages = LinkedList<ChatRecord>()
    /**
     * This returns the backing list itself, not a copy, so changes made through it are not
     * announced to the RecyclerView.
     */
    val messageList: LinkedList<ChatRecord>
        get() = messages

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        val record = messages[position]
        // A direction of 1 selects the right layout, and any other value falls back to the left
        // one.
        return if (record.direction == 1) ChatTranslateFragment.TYPE_RIGHT else ChatTranslateFragment.TYPE_LEFT
    }

    fun addMessages(list: List<ChatRecord>) {
        // The old size is the first inserted index. With 5 items and a list of 3 added, positions
        // 5 to 7 are notified.
        val start = messages.size
        messages.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun prependMessages(list: List<ChatRecord>) {
        // Each record is pushed to the front in turn, which reverses the batch. Prepending [a, b,
        // c] yields c, b, a followed by the existing items.
        for (record in list) {
            messages.addFirst(record)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val record = messages[position]
        holder.timeView.text = formatTime(record.createTime)
        holder.sourceView.text = record.source
        holder.targetView.text = record.target
        // The icon uses GONE rather than INVISIBLE, so a record that cannot be spoken takes up no
        // space for it.
        holder.speakIv.visibility = if(record.isSpeakableChatRecord()) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        // Any view type other than TYPE_RIGHT inflates the left layout, which matches the fallback
        // in getItemViewType.
        return if (viewType == ChatTranslateFragment.TYPE_RIGHT) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_chat_right, parent, false)
            ChatHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_chat_left, parent, false)
            ChatHolder(view)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceMessages(list: List<ChatRecord>) {
        // This replaces the whole content and redraws every row, with no item-level animations.
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }
}
