/*
 * Draws a horizontally centred row of rounded vertical bars as a sound-level indicator, either as
 * random-height bars or as three groups of bars that rise and fall around peaks. setStyle fixes
 * the bar geometry and recomputes totalWidth. applyGradient, or the default in onDraw, fills the
 * bars with a horizontal gradient across that width. setPeak chooses between the two drawing
 * modes. start runs a main-thread loop that keeps calling invalidate, so onDraw redraws with fresh
 * values, and stop, also called on detach, cancels that loop.
 */
package com.cysalio.translate.master.a.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.tools.app.common.dpToPx
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var style = 0
    private var barCount = 33
    private var spacing = 5f.dpToPx()
    private val paint = Paint()
    private var animating: Boolean = false
    private val scope = MainScope()
    private var job: Job? = null
    /**
     * Target heights for the left, middle and right bar groups; setPeak fills them only for levels
     * of 10 or more, and they stay zero until then.
     */
    private var peaks = FloatArray(3)
    private var totalWidth = 0f

    init {
        paint.isAntiAlias = true
        paint.strokeWidth = 5f.dpToPx()
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        // Width from the first bar to the last, with no trailing gap; with the defaults it is (5dp
        // + 5dp) * 33 - 5dp = 325dp, and onDraw uses it for both centring and the gradient span.
        totalWidth = (paint.strokeWidth + spacing) * barCount - spacing
    }

    /**
     * Changes only the paint shader, since the parameter shadows the style field and setStyle
     * alone sets that field; the gradient runs from x 0 to totalWidth in the translated canvas
     * space and is clamped beyond.
     */
    fun applyGradient(style: Int) {
        when (style) {
            2 -> {
                paint.shader = LinearGradient(
                    0f,
                    0f,
                    totalWidth,
                    0f,
                    Color.RED,
                    Color.RED,
                    Shader.TileMode.CLAMP
                )
            }

            3 -> {
                // 线性渐变
                paint.shader = LinearGradient(
                    0f,
                    0f,
                    totalWidth,
                    0f,
                    intArrayOf(
                        Color.parseColor("#D61AF5"),
                        Color.parseColor("#E5CBFF"),
                        Color.parseColor("#D61AF5"),
                    ),
                    floatArrayOf(0f, 0.5f, 0.75f),
                    Shader.TileMode.CLAMP
                )
            }

            else -> {
                // 线性渐变
                paint.shader = LinearGradient(
                    0f,
                    0f,
                    totalWidth,
                    0f,
                    intArrayOf(
                        Color.parseColor("#4687f7"),
                        Color.parseColor("#67abf8"),
                        Color.parseColor("#91d5fb"),
                        Color.parseColor("#4c8ef7"),
                    ),
                    floatArrayOf(0f, 0.25f, 0.5f, 0.75f),
                    Shader.TileMode.CLAMP
                )
            }
        }
    }

    fun start() {
        animating = true
        job?.cancel()
        job = null
        // Cancelling first keeps a single redraw loop; each pass reads animating, so setPeak
        // switches the rate between 300ms for random bars and 100ms for peak groups.
        job = scope.launch {
            while (isActive) {
                invalidate()
                delay(if (animating) 300 else 100)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The default gradient is built lazily, only for style 0 when no shader was applied; style
        // 1 leaves the shader null so its white paint colour shows.
        if (style == 0 && paint.shader == null) {
            // 线性渐变
            paint.shader = LinearGradient(
                0f,
                0f,
                totalWidth,
                0f,
                intArrayOf(
                    Color.parseColor("#4687f7"),
                    Color.parseColor("#67abf8"),
                    Color.parseColor("#91d5fb"),
                    Color.parseColor("#4c8ef7"),
                ),
                floatArrayOf(0f, 0.25f, 0.5f, 0.75f),
                Shader.TileMode.CLAMP
            )
        }
        // Moves the origin so the row is centred and y 0 lies at mid-height, letting each bar
        // extend equally above and below.
        canvas.translate((width - totalWidth) / 2, height / 2f)
        var startX = paint.strokeWidth
        if (animating) {
            repeat(barCount) {
                // height / 3 uses integer division and is capped at 40px, so a 300px-tall view
                // gives each bar a random length in [0, 40).
                val peak = Random.nextFloat() * (height / 3).coerceAtMost(40)
                canvas.drawLine(startX, -peak / 2, startX, peak / 2, paint)
                startX += paint.strokeWidth + spacing
            }
        } else {
            // three groups of bars, each rising towards its peak and falling again
            repeat(3) { index ->
                val p = peaks[index]
                // Each group has 33 / 3 = 11 bars, and with barCount / 6 = 5, bar i gets p*i/5 up
                // to i = 5 and p*(10-i)/5 after that: 0, p/5 … p … p/5, 0, where the zero ends are
                // raised to the stroke width so they show as dots.
                repeat(barCount / 3) { i ->
                    val h =
                        (p / (barCount / 6) * (if (i <= barCount / 6) i else (barCount / 3 - i - 1))).coerceAtLeast(
                            paint.strokeWidth
                        )
                    canvas.drawLine(startX, -h / 2, startX, h / 2, paint)
                    startX += paint.strokeWidth + spacing
                }
            }
        }
    }

    fun setPeak(lineHeight: Float) {
        // low levels are drawn as random bars instead of peaks
        animating = lineHeight < 10
        if (!animating) {
            // The middle peak is capped at three quarters of the view height, and each side gets
            // 40–70% of it in 10% steps; for example, level 80 in a 200px view gives a middle peak
            // of 80 and side peaks of 32, 40, 48 or 56.
            val maxHeight = lineHeight.coerceAtMost((height * 3f / 4))
            peaks[1] = maxHeight
            peaks[0] = (4..7).random() * maxHeight / 10
            peaks[2] = (4..7).random() * maxHeight / 10
        }
    }

    fun setStyle(style: Int) {
        this.style = style
        // Style 1 uses thin white 1.5dp bars 2dp apart, so totalWidth = (1.5 + 2) * 33 - 2 =
        // 113.5dp, and every other style restores the 5dp bars and gaps.
        when (style) {
            1 -> {
                barCount = 33
                spacing = 2f.dpToPx()
                paint.color = Color.WHITE
                paint.strokeWidth = 1.5f.dpToPx()
                totalWidth = (paint.strokeWidth + spacing) * barCount - spacing
            }

            else -> {
                barCount = 33
                spacing = 5f.dpToPx()
                paint.strokeWidth = 5f.dpToPx()
                totalWidth = (paint.strokeWidth + spacing) * barCount - spacing
            }
        }
        // Redraws at once so the new geometry shows even when no loop is running.
        invalidate()
    }

    companion object
}
