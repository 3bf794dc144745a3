/*
 * Draws an audio-level visualiser of 33 rounded vertical bars centred in the view. start launches
 * a main-thread coroutine that keeps calling invalidate. Each onDraw then draws either random
 * short bars while silent, or three triangular groups scaled by peakHeights. setPeak feeds in
 * levels and flips the silent flag, setStyle switches between thick gradient bars and thin white
 * ones, and stop or detaching from the window cancels the loop.
 */
package com.tools.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.lalala.translate.tools.DimenUtils

import kotlin.random.Random

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SoundWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /* ---------- private ---------- */
    private val paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = DimenUtils.dpToPx(5f)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val scope = MainScope()
    private var animJob: Job? = null

    private var barCount = 33
    private var barSpacing = DimenUtils.dpToPx(5f)

    /**
     * Width of the bar run from the first stroke to the last; with 5dp strokes and 5dp gaps it is
     * 10dp × 33 − 5dp = 325dp. setStyle recomputes it whenever the stroke or gap changes.
     */
    private var totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing

    /**
     * Peaks of the left, centre and right bar groups, written only by setPeak.
     */
    private var peakHeights = FloatArray(3)
    private var style = 0

    private var isSilent = false

    /* ---------- control ---------- */
    fun start() {
        // The view begins in the silent random pattern until setPeak reports a level of 10 or
        // more.
        isSilent = true
        // Cancels any running loop, so repeated calls never leave two redraw loops going.
        animJob?.cancel()
        animJob = null
        animJob = scope.launch {
            while (isActive) {
                invalidate()
                // Silent bars flicker every 300 ms, and level bars refresh every 100 ms.
                delay(if (isSilent) 300L else 100L)
            }
        }
    }

    fun stop() {
        animJob?.cancel()
        animJob = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /* ---------- draw ---------- */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The gradient is built once and spans totalWidth as it was at that moment.
        if (style == 0 && paint.shader == null) {
            paint.shader = LinearGradient(
                0f,
                0f,
                totalWidth.toFloat(),
                0f,
                intArrayOf(
                    Color.parseColor("#F45BE0"),
                    Color.parseColor("#5641D2"),
                    Color.parseColor("#75D2F8"),
                    Color.parseColor("#62FBDB")
                ),
                floatArrayOf(0f, 0.25f, 0.5f, 0.75f),
                Shader.TileMode.CLAMP
            )
        }

        // Centres the run horizontally and moves the origin to mid-height, so each bar is drawn
        // symmetrically around y = 0.
        val startX = (width - totalWidth) / 2
        canvas.translate(startX.toFloat(), height / 2f)
        var x = paint.strokeWidth
        if (isSilent) {
            repeat(barCount) {
                // height / 3 is integer division capped at 40, so silent bars are at most 40 px
                // tall.
                val h = Random.nextFloat() * (height / 3).coerceAtMost(40)
                canvas.drawLine(x, -h / 2, x, h / 2, paint)
                x += paint.strokeWidth + barSpacing
            }
        } else {
            peakHeights.forEach { peak ->
                // each group of bars rises towards its peak and falls off again
                repeat(barCount / 3) { idx ->
                    val triangle = when {
                        // With 33 bars each group has 11 bars and barCount / 6 is 5, so the
                        // factors run 0,1,2,3,4,5,4,3,2,1,0.
                        idx <= barCount / 6 -> idx.toFloat()
                        else -> (barCount / 3 - idx - 1).toFloat()
                    }
                    // Factor 5 gives the full peak; for example, peak 100 with factor 2 gives 40.
                    // Bars never get shorter than the stroke width, so factor 0 still shows a dot.
                    val barH = (peak / (barCount / 6) * triangle)
                        .coerceAtLeast(paint.strokeWidth)
                    canvas.drawLine(x, -barH / 2, x, barH / 2, paint)
                    x += paint.strokeWidth + barSpacing
                }
            }
        }
    }

    /* ---------- param ---------- */
    fun setPeak(lineHeight: Float) {
        isSilent = lineHeight < 10f
        // A silent level leaves the previous peaks untouched.
        if (isSilent) return
        // The centre peak is capped at three quarters of the view height, and the side peaks are
        // 40–70% of it; for example, a centre of 120 gives sides from 48 to 84.
        val peak = lineHeight.coerceAtMost(height * 3f / 4)
        peakHeights[1] = peak
        peakHeights[0] = (4..7).random() * peak / 10f
        peakHeights[2] = (4..7).random() * peak / 10f
    }

    fun setStyle(style: Int) {
        this.style = style
        // Style 1 uses thin white 1.5dp strokes with 2dp gaps; any other value restores 5dp
        // strokes and gaps.
        if (style == 1) {
            barCount = 33
            barSpacing = DimenUtils.dpToPx(2f)
            paint.color = Color.WHITE
            paint.strokeWidth = DimenUtils.dpToPx(1.5f)
            totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing
        } else {
            barCount = 33
            barSpacing = DimenUtils.dpToPx(5f)
            paint.strokeWidth = DimenUtils.dpToPx(5f)
            totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing
        }
        invalidate()
    }

    companion object
}
