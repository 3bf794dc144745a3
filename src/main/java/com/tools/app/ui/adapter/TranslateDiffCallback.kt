/*
 * Lets DiffUtil match Translate rows by id and detect changed rows by equality. A changed row
 * whose favorite groups differ gets a "FAVORITE" payload, so a partial rebind is possible.
 */
package com.tools.app.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.tools.app.db.Translate

class TranslateDiffCallback : DiffUtil.ItemCallback<Translate>() {

    override fun areItemsTheSame(oldItem: Translate, newItem: Translate): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Translate, newItem: Translate): Boolean {
        return oldItem == newItem
    }

    companion object {}

    /**
     * This is called only for matched rows whose contents differ. "FAVORITE" is returned whenever
     * favoriteGroups changed, even if other fields changed as well; null asks for a full rebind.
     */
    override fun getChangePayload(oldItem: Translate, newItem: Translate): Any? {
        return if (oldItem.favoriteGroups != newItem.favoriteGroups) {
            "FAVORITE"
        } else {
            null
        }
    }
}
