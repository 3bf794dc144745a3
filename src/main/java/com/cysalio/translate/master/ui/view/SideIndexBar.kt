/*
 * Draws 27 labels in equal slots down its height: the default language group, then A to Z. A touch
 * maps its y position to a slot. Each change of slot updates the select view and calls the
 * listener with the label and its position. Lifting or cancelling the touch hides the select view.
 */
package com.cysalio.translate.master.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.tools.app.common.dpToPx
import com.tools.app.db.Language

/**
 * The A-Z side index of the language list: the common-languages group first, then the letters.
 * Touching or dragging over it reports the index under the finger and shows it in the select view.
 */
class SideIndexBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnIndexChangeListener {
        fun onIndexChanged(index: String, position: Int)
    }

    private val indexes = listOf(Language.defaultGroup) + ('A'..'Z').map { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 11f.dpToPx()
        textAlign = Paint.Align.CENTER
    }
    private var selectView: TextView? = null
    private var listener: OnIndexChangeListener? = null
    /**
     * -1 while no finger is down, so the first slot touched always reports.
     */
    private var current = -1

    fun setSelectView(view: TextView?) {
        selectView = view
    }

    fun setOnIndexChangeListener(l: OnIndexChangeListener?) {
        listener = l
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemHeight = height.toFloat() / indexes.size
        // Each baseline sits half a text height below the slot's centre. Example: slots of 20 px
        // and 11 px text put the first baseline at (20 + 11) / 2 = 15.5.
        indexes.forEachIndexed { i, s ->
            canvas.drawText(s, width / 2f, itemHeight * i + (itemHeight + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Example: a height of 540 and y of 100 give 100 / 540 × 27 = 5, the label "E"; a
                // drag above or below the view is clamped to the first or last slot.
                val i = (event.y / height * indexes.size).toInt().coerceIn(0, indexes.size - 1)
                if (i != current) {
                    current = i
                    selectView?.apply {
                        text = indexes[i]
                        visibility = VISIBLE
                    }
                    listener?.onIndexChanged(indexes[i], i)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = -1
                selectView?.visibility = GONE
            }
        }
        // Consuming every event keeps the move and up events coming.
        return true
    }
}
