/*
 * A scroll view that declines to handle any touch whose y, measured from its top, is less than the
 * set height.
 */
package com.cysalio.translate.master.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * 可设置不触摸区域高度的ScrollView
 */
class NoTouchAreaScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    //不触摸区域高度
    private var noTouchAreaHeight = 0f

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false leaves the event unconsumed. A null event throws here.
        if (ev!!.y < noTouchAreaHeight) return false
        return super.onTouchEvent(ev)
    }

    /**
     * 设置不触摸区域高度
     */
    fun setNoTouchAreaHeight(noTouchAreaHeight: Float) {
        this.noTouchAreaHeight = noTouchAreaHeight
    }
}
