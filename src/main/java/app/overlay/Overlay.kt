/*
 * Contract for shapes over a canvas: callers hit-test touches, then update each shape's position
 * and draw it.
 */
package app.overlay

import android.graphics.Canvas
import app.geometry.PixelPoint

interface Overlay {

    fun hitTest(loc: PixelPoint): Boolean

    fun update(loc: PixelPoint, from: PixelPoint, to: PixelPoint)

    fun isDraggable(): Boolean

    fun getTag(): String

    fun getCenter(): PixelPoint

    fun draw(canvas: Canvas)

    /**
     * The defaults pass fresh origin points.
     */
    fun updateAndDraw(canvas: Canvas, loc: PixelPoint, from: PixelPoint = PixelPoint(), to: PixelPoint = PixelPoint()) {
        update(loc, from, to)
        draw(canvas)
    }
}
