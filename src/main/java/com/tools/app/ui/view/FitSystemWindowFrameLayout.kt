/*
 * A frame layout that fits each child to the system windows as it is added. It also gives every
 * child the same unconsumed window insets.
 */
package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import com.lalala.translate.tools.FitSystemWindowHelper

/**
 * A FrameLayout that fits each added child to the system windows and
 * dispatches unconsumed window insets to every child.
 */
class FitSystemWindowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        FitSystemWindowHelper.fit(child)
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        var ins = super.dispatchApplyWindowInsets(insets)
        insets?.let {
            if (!it.isConsumed)
                // Every child gets the original insets instead of whatever the previous child
                // returned, so one child consuming them does not starve its siblings; the result
                // is the last child's return value.
                for (i in 0 until childCount) ins = getChildAt(i).dispatchApplyWindowInsets(it)
        }
        return ins
    }
}
