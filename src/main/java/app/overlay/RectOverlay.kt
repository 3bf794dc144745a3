/*
 * Rounded box drawn along the line between two points, centred on a third. update places both ends
 * size/2 from the center toward from and to. It then undoes the line's angle so the box can be
 * worked out axis-aligned, and writes the padded box into the constructor's Rect. draw rotates the
 * canvas back by the same angle, so update must run before draw. The overlay is not draggable.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import app.geometry.PixelPoint
import com.tools.app.common.dpToPx
import com.tools.app.utils.LogUtils
import kotlin.math.atan

class RectOverlay : Overlay {

    private var bounds: Rect
    private val tag: String
    /**
     * Also used as padding around start and end, so the box is at least 2 * cornerRadius thick.
     */
    private val cornerRadius = dpToPx(5)
    private val size = dpToPx(37)
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val box = Rect()
    private val center = PixelPoint()
    private val from = PixelPoint()
    private val to = PixelPoint()
    private val start = PixelPoint()
    private val end = PixelPoint()
    /**
     * Angle of the from-to line in degrees, which draw applies around the center.
     */
    private var rotation: Double = 0.0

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
        // size / 2 is integer division, so the hit radius is half the size rounded down.
        return center.distanceTo(loc) < size / 2
    }

    override fun update(loc: PixelPoint, from: PixelPoint, to: PixelPoint) {
        center.setFrom(loc)
        this.from.setFrom(from)
        this.to.setFrom(to)

        var rotateFrom = PixelPoint()
        var rotateTo = PixelPoint()

        start.setFrom(center.pointToward(this.from, size / 2.0f))
        end.setFrom(center.pointToward(this.to, size / 2.0f))

        LogUtils.logDebug("start and end:$start x $end")

        // A horizontal line needs no rotation; this branch also covers from equal to to.
        if (this.from.y == this.to.y) {
            this.rotation = 0.0
        } else {
            // atan gives degrees in (-90, 90). When from.x equals to.x, the Double division yields
            // an infinity and the angle becomes 90 or -90. Example: center (100,100), from (0,0),
            // to (200,200) gives atan(1) = 45.
            this.rotation = atan((this.from.y * 1.0 - this.to.y) / (this.from.x - this.to.x)) * 180 / Math.PI

            // Rotate both end points back around the center so the box can be laid out axis-aligned;
            // draw() applies the rotation again.
            var m = Matrix()
            // Rotating by -rotation about the center maps the example's (0,0) to about (-41,100)
            // and (200,200) to about (241,100), both on the horizontal through the center.
            m.postTranslate(-center.x * 1.0f, -center.y * 1.0f)
            m.postRotate(-this.rotation.toFloat())
            m.postTranslate(center.x * 1.0f, center.y * 1.0f)
            rotateFrom.setFrom(PixelPoint.transformPoint(Point(this.from.x, this.from.y), m))
            m = Matrix()
            m.postTranslate(-center.x * 1.0f, -center.y * 1.0f)
            m.postRotate(-this.rotation.toFloat())
            m.postTranslate(center.x * 1.0f, center.y * 1.0f)
            rotateTo.setFrom(PixelPoint.transformPoint(Point(this.to.x, this.to.y), m))

            LogUtils.logDebug("$tag angle is $rotation")
            LogUtils.logDebug("rotate to start and end:$start x $end")
            // The recomputed ends now sit level, size/2 on each side of the center in the example.
            start.setFrom(center.pointToward(rotateFrom, size / 2.0f))
            end.setFrom(center.pointToward(rotateTo, size / 2.0f))
        }

        val minX = Math.min(start.x, end.x)
        val minY = Math.min(start.y, end.y)
        val maxX = Math.max(start.x, end.x)
        val maxY = Math.max(start.y, end.y)

        // Writes into the Rect passed to the constructor, so its owner sees the new box; in the
        // example the box is about size + 2 * cornerRadius wide and 2 * cornerRadius tall.
        getBounds().set(minX - cornerRadius, minY - cornerRadius, maxX + cornerRadius, maxY + cornerRadius)
    }

    override fun isDraggable(): Boolean {
        return false
    }

    override fun getCenter(): PixelPoint = center

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Turns the axis-aligned bounds back onto the from-to line; save and restore keep this
        // rotation off later drawing.
        canvas.rotate(rotation.toFloat(), center.x * 1.0f, center.y * 1.0f)
        var s = RectF(getBounds())
        canvas.drawRoundRect(s, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
        s = RectF(getBounds())
        canvas.drawRoundRect(s, cornerRadius.toFloat(), cornerRadius.toFloat(), strokePaint)
        canvas.restore()
    }

    fun getBounds(): Rect {
        return bounds
    }
}
