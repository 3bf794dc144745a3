/*
 * Draws a row of rounded indicator marks. The mark at index current is activeWidth wide and filled
 * with a gradient, and each other mark is an itemHeight square in a translucent white. setTotal
 * triggers a new measure, because the wanted width depends on the count, and setCurrent triggers a
 * redraw. Under AT_MOST, onMeasure sizes the view to fit its content; otherwise it takes the given
 * size.
 */
package com.open.tube.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.tools.app.R
import com.tools.app.common.dpToPx

/**
 * 自定义指示器
 */
class Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var itemHeight = dpToPx(5)
    private var activeWidth = dpToPx(20)
    private var spacing = dpToPx(10)
    private var inactiveColor = Color.parseColor("#80FFFFFF")
    private var current = 0
    private var total = 0
    /**
     * Gradients cached by index, since each one is built from that mark's absolute x position.
     */
    private val shaderCache = mutableMapOf<Int, Shader>()

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        color = inactiveColor
        strokeCap = Paint.Cap.ROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val width = if (widthMode == MeasureSpec.AT_MOST) {
            // One active mark plus total-1 inactive ones, each adding spacing and itemHeight; for
            // 3 marks this is 20 + 2 × (10 + 5) = 50 dp, plus padding.
            activeWidth + (total - 1) * (spacing + itemHeight) + paddingLeft + paddingRight
        } else {
            widthSize
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = if (heightMode == MeasureSpec.AT_MOST) {
            // One mark high, plus vertical padding.
            itemHeight + paddingTop + paddingBottom
        } else {
            heightSize
        }

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var curLeft = paddingLeft.toFloat()
        val curTop = paddingTop.toFloat()

        repeat(total) { index ->
            val right = if (index == current) {
                val curRight = curLeft + activeWidth
                // A gradient is created only the first time a given index is drawn as active.
                var shader = shaderCache[current]
                if (shader == null) {
                    shader = LinearGradient(
                        curLeft, 0f, curRight, 0f,
                        ContextCompat.getColor(context, R.color.indicator_start),
                        ContextCompat.getColor(context, R.color.indicator_end),
                        Shader.TileMode.CLAMP
                    )
                    shaderCache[current] = shader
                }
                paint.shader = shader
                // Set to opaque white because the shader supplies the colours while the paint's
                // alpha still applies.
                paint.color = Color.WHITE
                canvas.drawRoundRect(curLeft, curTop, curRight, curTop + itemHeight, itemHeight.toFloat(), itemHeight.toFloat(), paint)
                curRight
            } else {
                // The shader is cleared so inactive marks draw in the plain inactive colour.
                paint.shader = null
                paint.color = inactiveColor
                val curRight = curLeft + itemHeight
                // A square of side itemHeight with corner radius itemHeight, so the mark is fully
                // rounded.
                canvas.drawRoundRect(curLeft, curTop, curRight, curTop + itemHeight, itemHeight.toFloat(), itemHeight.toFloat(), paint)
                curRight
            }

            // The next mark starts spacing px to the right of this one.
            curLeft = right + spacing
        }
    }

    fun setCurrent(current: Int) {
        // Indices at or above total are ignored with no redraw.
        if (current < total) {
            this.current = current
            invalidate()
        }
    }

    fun getCurrent() = current

    /**
     * current is not reset here, so a smaller total can leave it out of range, and then no mark
     * draws as active.
     */
    fun setTotal(total: Int) {
        this.total = total
        requestLayout()
    }
}
