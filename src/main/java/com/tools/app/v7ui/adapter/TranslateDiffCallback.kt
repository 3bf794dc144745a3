/*
 * Tells DiffUtil how to compare Translate7 rows: rows are the same item when their translateId
 * matches, and their contents are compared with equals. When favoriteGroups differ, a "FAVORITE"
 * payload allows a partial update, and null requests a full rebind.
 */
package com.tools.app.v7ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tools.app.db.Translate7

class TranslateDiffCallback : DiffUtil.ItemCallback<Translate7>() {
    companion object {}

    override fun areItemsTheSame(oldItem: Translate7, newItem: Translate7): Boolean {
        return oldItem.translateId == newItem.translateId
    }

    override fun areContentsTheSame(oldItem: Translate7, newItem: Translate7): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: Translate7, newItem: Translate7): Any? {
        // 精准感知字段变化，只返回变化的部分
        return if (oldItem.favoriteGroups != newItem.favoriteGroups) {
            "FAVORITE"  // 只有收藏分组变化
        } else null
    }
}
