/*
 * Draggable circular handle of 10 dp radius that follows the touch. update moves its center to the
 * given location, and draw paints a translucent white disc with a blue outline there.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.geometry.PixelPoint
import com.tools.app.common.dpToPx
import com.tools.app.utils.LogUtils

class CircleOverlay : Overlay {

    private var bounds: Rect
    private val tag: String
    private val radius = dpToPx(10).toFloat()
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    /**
     * The live center that getCenter returns, so holders see every later move.
     */
    private val center = PixelPoint()

    constructor(rect: Rect = Rect(), tag: String) : super() {
        this.bounds = rect
        this.tag = tag

        fillPaint.color = Color.WHITE
        fillPaint.alpha = 154
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true

        strokePaint.color = Color.parseColor("#2e76fe")
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = dpToPx(1) * 1.0f
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
    }

    override fun getTag(): String = tag

    override fun hitTest(loc: PixelPoint): Boolean {
        LogUtils.logDebug("$tag at ${getCenter()}")
        // Accepts touches within twice the radius, a target larger than the drawn circle.
        return center.distanceTo(loc) < radius * 2.0f
    }

    override fun update(loc: PixelPoint, from: PixelPoint, to: PixelPoint) {
        // Only loc is used; from and to are ignored.
        center.setFrom(loc)
    }

    override fun isDraggable(): Boolean {
        return true
    }

    override fun getCenter(): PixelPoint = center

    override fun draw(canvas: Canvas) {
        // A center still at its default (0,0), or lying on either axis, draws nothing.
        if (center.x == 0 || center.y == 0) return
        canvas.save()
        canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), radius, fillPaint)
        // The fill goes first, so the outline is painted over it.
        canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), radius, strokePaint)
        canvas.restore()
    }
}
