/*
 * A bar that fills a rounded rectangle from the left in proportion to progress. Color and corner
 * radius can be changed, and each setter redraws the view.
 */
package com.cysalio.translate.master.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tools.app.common.dpToPx

class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val paint: Paint
    private var progress = 0f

    /**
     * 圆角半径
     */
    private var radius: Float

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Progress is a fraction of the width: 0.5 on a 200px view clips to 100px. The full
        // rounded shape is drawn but only its left part shows, so the right corners appear only at
        // 1.
        canvas.clipRect(0f, 0f, progress * getWidth(), this.height.toFloat())
        canvas.drawRoundRect(0f, 0f, this.width.toFloat(), this.height.toFloat(), radius, radius, paint)
    }

    fun setColor(color: Int) {
        paint.setColor(color)
        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    init {
        paint = Paint()
        paint.setAntiAlias(true)
        paint.setStyle(Paint.Style.FILL)
        paint.setColor(Color.WHITE)
        this.radius = 12f.dpToPx()
    }
}
