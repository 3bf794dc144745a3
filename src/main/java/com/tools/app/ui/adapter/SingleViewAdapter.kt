/*
 * Wraps one existing View as the only item of a RecyclerView, and nothing is rebound.
 */
package com.tools.app.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 只显示一个固定视图的适配器
 */
class SingleViewAdapter(private val contentView: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each call wraps the same contentView instance, and a view can have only one parent, so
        // only one holder from this adapter can be attached at a time.
        return SingleViewHolder(contentView)
    }

    override fun getItemCount(): Int = 1

    class SingleViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
