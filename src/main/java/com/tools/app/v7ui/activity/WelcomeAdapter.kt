/*
 * Shows a single fixed welcome message in a RecyclerView, using a TextView built entirely in code
 * with its margins, padding, text, color, size and background set from resources or fixed values.
 */
package com.tools.app.v7ui.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.R
import com.tools.app.common.dpToPx

class WelcomeAdapter(
    private val fragment: MainFragment7,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val welcomeView = TextView(fragment.requireHostActivity())
        // The view spans the parent's width, and its height wraps the text.
        val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = dpToPx(16)
        lp.rightMargin = dpToPx(16)
        lp.bottomMargin = dpToPx(16)
        lp.topMargin = dpToPx(16)
        val padding = dpToPx(10)
        welcomeView.setPadding(padding, padding, padding, padding)
        welcomeView.layoutParams = lp
        welcomeView.text = welcomeView.resources.getString(R.string.chat_welcome_v7)
        welcomeView.setTextColor(welcomeView.resources.getColor(R.color.F57576B))
        welcomeView.textSize = 16f
        welcomeView.background = welcomeView.resources.getDrawable(R.drawable.welcome_bg_v7)
        return WelcomeViewHolder(welcomeView)
    }

    // The adapter always shows a single static welcome message
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Left empty because the only item's content is set once, when its view is created.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {}

    /**
     * A plain holder that only wraps the TextView and keeps no references of its own.
     */
    class WelcomeViewHolder(
        view: TextView,
    ) : RecyclerView.ViewHolder(view)
}
