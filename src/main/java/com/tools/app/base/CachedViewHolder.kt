/*
 * Caches item-view children by id so repeated lookups skip findViewById, and runs the optional
 * setup block on the holder during construction.
 */
package com.tools.app.base

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * 带视图缓存的ViewHolder
 * 在RecyclerView中使用，避免频繁的findViewById操作
 */
open class CachedViewHolder(itemView: View, initBlock: ((CachedViewHolder.() -> Unit)?)) :
    RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    init {
        initBlock?.invoke(this)
    }

    fun <T : View> findView(@IdRes id: Int): T? {
        // A cached hit returns at once; a missing view is never cached, so an absent id is
        // searched again on every call.
        return views[id] as? T ?: run {
            var view = itemView.findViewById<T?>(id)
            if (view != null) {
                views.put(id, view)
            }
            view
        }
    }

}
