/*
 * Mutable integer screen point with distance, interpolation and matrix helpers. Instance methods
 * such as offset, plus and the setters change the receiver in place. The companion functions
 * always build a new point. The overlays keep one instance per field and refill it with setFrom,
 * so a point a caller gets back may be shared state and not a copy.
 */
package app.geometry

import android.graphics.Matrix
import android.graphics.Point
import kotlin.math.abs
import kotlin.math.sqrt

class PixelPoint {

    var x = 0
    var y = 0

    constructor(point: Point) {
        setFromPoint(point)
    }

    constructor(x: Int, y: Int) {
        set(x, y)
    }

    constructor()

    fun distanceTo(loc: PixelPoint): Float {
        val xd = x - loc.x
        val yd = y - loc.y
        // Euclidean length, computed in Int before widening: (0,0) to (3,4) gives 5.0.
        return sqrt((xd * xd + yd * yd).toDouble()).toFloat()
    }

    // Point on the line from this point to loc, at the given distance from this point.
    fun pointToward(loc: PixelPoint, distance: Float): PixelPoint {
        val dist = distanceTo(loc)
        // Moves distance/dist of the way toward loc: from (0,0) toward (6,8) with distance 5, dist
        // is 10, giving (3,4). toInt truncates toward zero, and a distance larger than dist lands
        // past loc.
        val newX = this.x - (this.x - loc.x) * distance / dist
        val newY = this.y - (this.y - loc.y) * distance / dist

        return PixelPoint(newX.toInt(), newY.toInt())
    }

    /**
     * Changes this point and returns it, so chained calls and plus act on the receiver.
     */
    fun offset(xd: Int, yd: Int): PixelPoint {
        this.x += xd
        this.y += yd
        return this
    }

    /**
     * Unlike an ordinary +, a + b moves a itself and returns a.
     */
    operator fun plus(v: PixelPoint): PixelPoint {
        return offset(v.x, v.y)
    }

    fun set(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    fun setFromPoint(point: Point) {
        this.x = point.x
        this.y = point.y
    }

    fun setFrom(point: PixelPoint) {
        this.x = point.x
        this.y = point.y
    }

    fun minAxisDistance(loc: PixelPoint): Int {
        val xd = abs(x - loc.x)
        val yd = abs(y - loc.y)
        // The smaller of the horizontal and vertical gaps: (0,0) to (3,7) gives 3.
        return if (xd < yd) xd else yd
    }

    fun toPoint(): Point {
        return Point(x, y)
    }

    override fun toString(): String {
        return "($x, $y)"
    }

    companion object Factory {
        fun transformPoint(point: Point, matrix: Matrix): PixelPoint {
            val p = FloatArray(9)
            matrix.getValues(p)

            // Uses only the six affine entries (scale, skew, translate) and skips the perspective
            // row; toInt then truncates toward zero.
            val x = p[Matrix.MSCALE_X] * point.x + p[Matrix.MSKEW_X] * point.y + p[Matrix.MTRANS_X]
            val y = p[Matrix.MSKEW_Y] * point.x + p[Matrix.MSCALE_Y] * point.y + p[Matrix.MTRANS_Y]

            return PixelPoint(x.toInt(), y.toInt())
        }

        fun inverseTransformPoint(point: Point, matrix: Matrix): PixelPoint {
            val mInv = Matrix()
            matrix.invert(mInv)

            return transformPoint(point, mInv)
        }

        fun midpoint(loc1: PixelPoint, loc2: PixelPoint): PixelPoint {
            // Integer division truncates: (1,1) and (2,2) give (1,1).
            return PixelPoint((loc1.x + loc2.x) / 2, (loc1.y + loc2.y) / 2)
        }

        fun plus(loc: PixelPoint, xd: Int, yd: Int): PixelPoint {
            return PixelPoint(loc.x + xd, loc.y + yd)
        }

        fun minus(loc: PixelPoint, xd: Int, yd: Int): PixelPoint {
            return PixelPoint(loc.x - xd, loc.y - yd)
        }

        fun delta(loc1: PixelPoint, loc2: PixelPoint): PixelPoint {
            // Vector from loc1 to loc2, stored as a point.
            return PixelPoint(loc2.x - loc1.x, loc2.y - loc1.y)
        }
    }
}
