/*
 * Draws a centred row of rounded vertical bars: random heights while silent, or three tapered
 * mounds scaled from the level given to setPeak. startAnimation only calls invalidate on a timer,
 * so every height is recomputed in onDraw, and setPeak just updates the state that the next redraw
 * reads.
 */
package com.cysalio.translate.master.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import com.tools.app.common.dpToPx
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SoundWaveView @JvmOverloads constructor(
    context: Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0
) : android.view.View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 5f.dpToPx()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private var barCount = 33
    private var barSpacing = 5f.dpToPx()

    /**
     * Width of the whole row is barCount strokes plus one fewer gaps, so 33 bars have 32 gaps; it
     * is recomputed whenever stroke width or spacing changes.
     */
    private var totalWidth = barCount * (paint.strokeWidth + barSpacing) - barSpacing

    private var peaks = FloatArray(3) // 3 đỉnh tương ứng với 3 nhóm
    private var silent = false
    private val scope = MainScope()
    private var animJob: Job? = null
    private var style = 0

    /**
     * The view starts in silent mode until setPeak reports a loud enough level, and the old job is
     * cancelled first so only one loop redraws.
     */
    fun startAnimation() {
        silent = true
        animJob?.cancel()
        animJob = null
        animJob = scope.launch {
            while (isActive) {
                invalidate()
                // silent is read again on each pass, so the redraw rate follows the latest setPeak
                // call.
                delay(if (silent) 300 else 100)
            }
        }
    }

    fun stopAnimation() {
        animJob?.cancel()
        animJob = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        // The gradient is built once, on the first default-style draw, spanning the row width at
        // that moment.
        if (style == 0 && paint.shader == null) paint.shader = android.graphics.LinearGradient(
            0f, 0f, totalWidth, 0f, intArrayOf(
                android.graphics.Color.parseColor("#F45BE0"),
                android.graphics.Color.parseColor("#5641D2"),
                android.graphics.Color.parseColor("#75D2F8"),
                android.graphics.Color.parseColor("#62FBDB")
            ), floatArrayOf(0f, 0.25f, 0.5f, 0.75f), android.graphics.Shader.TileMode.CLAMP

        )

        val startX = (width - totalWidth) / 2f
        val centerY = height / 2f
        canvas.translate(startX, centerY)

        var x = paint.strokeWidth
        if (silent) {
            repeat(barCount) {
                // This is in integer pixels, so a view 90 px tall gives 30 and any view over 120
                // px is capped at 40.
                val barHeight = (height / 3).coerceAtMost(40)
                val randomHeight = Random.Default.nextFloat() * barHeight
                canvas.drawLine(x, -randomHeight / 2, x, randomHeight / 2, paint)
                x += paint.strokeWidth + barSpacing
            }
        } else {
            for (peakHeight in peaks) {
                for (i in 0 until (barCount / 3)) {
                    // Each group of 11 bars rises to its peak at i = 5 and falls back with
                    // multipliers 0,1,2,3,4,5,4,3,2,1,0 over 5, so peak 100 gives 0, 20 … 100 …
                    // 20, 0, with the zeros raised to the stroke width.
                    val barHeight = (peakHeight / (barCount / 6) * (if (i <= (barCount / 6)) i else barCount / 3 - i - 1)).coerceAtLeast(paint.strokeWidth)
                    canvas.drawLine(x, -barHeight / 2, x, barHeight / 2, paint)
                    x += paint.strokeWidth + barSpacing
                }
            }
        }
    }

    fun setPeak(lineHeight: Float) {
        // Levels under 10 switch to random bars and leave peaks unchanged.
        silent = lineHeight < 10f
        if (silent) return
        // chiều cao đỉnh giữa
        val center = lineHeight.coerceAtMost(3 * height / 4f)
        // chiều cao bên trái và bên phải ngẫu nhiên
        peaks[1] = center // giữa
        // Side mounds are 40% to 70% of the middle; a level of 200 in a 160 px view caps the
        // middle at 120, giving sides of 48 to 84.
        peaks[0] = center * (4..7).random() / 10f
        peaks[2] = center * (4..7).random() / 10f
    }

    fun setStyle(style: Int) {
        this.style = style
        // Style 1 uses thinner white bars with tighter spacing, and any other value restores the
        // default sizes.
        if (this.style == 1) {
            this.barCount = 33
            this.barSpacing = 2f.dpToPx()
            this.paint.color = android.graphics.Color.WHITE
            this.paint.strokeWidth = 1.5f.dpToPx()
            totalWidth = barCount * (paint.strokeWidth + barSpacing) - barSpacing
        } else {
            barCount = 33
            barSpacing = 5f.dpToPx()
            this.paint.strokeWidth = 5f.dpToPx()
            totalWidth = barCount * (paint.strokeWidth + barSpacing) - barSpacing
        }
        invalidate()
    }

    companion object
}
