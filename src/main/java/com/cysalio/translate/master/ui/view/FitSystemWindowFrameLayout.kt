/*
 * Hands the same window insets to every child, rather than letting the first child that consumes
 * them hide them from its siblings. Each new child requests insets as it is added, so it receives
 * them without waiting for the window to dispatch insets again.
 */
package com.cysalio.translate.master.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.ViewCompat

class FitSystemWindowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        ViewCompat.requestApplyInsets(child)
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        var consumed: WindowInsets = super.dispatchApplyWindowInsets(insets)
        if (insets != null && !insets.isConsumed) {
            // pass the original insets on to every child
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // The returned value ends up as the last child's result, replacing the one from
                // super.
                consumed = child.dispatchApplyWindowInsets(insets)
            }
        }
        return consumed
    }
}
