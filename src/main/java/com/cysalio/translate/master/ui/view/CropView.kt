/*
 * Draws a draggable four-corner crop selection over a photo that this view does not draw itself,
 * dims the photo area outside the selection, and reports the result in photo pixels. A host calls
 * setBitmapSize, optionally setCropPoints, then setBitmapMatrix, which runs initData to map the
 * corners and photo bounds into view coordinates; setBitmap supplies the pixels for the magnifier.
 * Touches flow from dispatchTouchEvent to onTouch and updateTouchEvent, which picks a corner or
 * side overlay on down, clamps each move into the photo rect and applies it only when the canMove
 * checks pass. Each accepted move rebuilds the mask and outline paths, and on release the corners
 * are mapped back to bitmap coordinates and passed to CropCallback.
 */
package com.cysalio.translate.master.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.Keep

import app.geometry.PixelPoint
import app.overlay.CircleOverlay
import app.overlay.Overlay
import app.overlay.RectOverlay

import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenWidth
import com.tools.app.utils.LogUtils

@Keep
class CropView : View, View.OnTouchListener {
    private var mCallback: CropCallback? = null
    /**
     * Optional start corners in bitmap pixels, read by initData in the order left-top, right-top,
     * right-bottom, left-bottom. onCropChanged emits the same order, so a reported array can be
     * passed back in. setCropState(false) clears it.
     */
    private var mCropedPoints: Array<Point>? = null
    private var mBitmap: Bitmap? = null

    /**
     * Gap in view pixels between the view origin and the matrix-mapped photo; toScreenLoc adds it
     * and toBitmapLoc subtracts it, so both conversions must keep using this same value.
     */
    private val PADDING = dpToPx(20)
    /**
     * Minimum gap, in raw view pixels rather than dp, that a corner must keep from the diagonally
     * opposite corner on both axes, checked through minAxisDistance.
     */
    private val MIN_SIZE = 20
    private val MAGNIFIER_CROSS_SIZE = dpToPx(10)

    /**
     * Built lazily by initMagnifier from a snapshot; null means it must be built again, which
     * setBitmap forces.
     */
    private var mMagnifierDrawable: ShapeDrawable? = null
    var enableMagnifier = true
    private val mMagnifierMatrix = Matrix()

    var linePaint = Paint()
    /**
     * When false, onDraw draws nothing of the crop overlay.
     */
    private var mIsCrop = true

    var bgPaint: Paint = Paint()
    var magnifierPaint = Paint()

    /**
     * Bitmap-to-view mapping before PADDING, held as a private copy set by setBitmapMatrix; every
     * conversion in toScreenLoc and toBitmapLoc goes through it.
     */
    val mBitmapMatrix = Matrix()
    private val ltCorner = CircleOverlay(tag = "lt")
    private val rtCorner = CircleOverlay(tag = "rt")
    private val lbCorner = CircleOverlay(tag = "lb")
    private val rbCorner = CircleOverlay(tag = "rb")
    private val topSide = RectOverlay(tag = "t")
    private val bottomSide = RectOverlay(tag = "b")
    private val leftSide = RectOverlay(tag = "l")
    private val rightSide = RectOverlay(tag = "r")

    /**
     * The four corners in view coordinates. They hold the selection: onDraw hands them to the
     * overlays, and initData and the move functions write them.
     */
    private val leftTopPoint = PixelPoint()
    private val leftBottomPoint = PixelPoint()
    private val rightTopPoint = PixelPoint()
    private val rightBottomPoint = PixelPoint()
    var mPointCount = 0

    var viewWidth = 0
    var viewHeight = 0
    var photoWidth = 0
    var photoHeight = 0

    /**
     * View-space rectangle of the whole photo, mapped from (0,0) and (photoWidth, photoHeight);
     * corners and touch points are kept inside it, with inclusive bounds.
     */
    val originalRect = Rect()
    /**
     * Overlay grabbed on the last ACTION_DOWN, or null when the touch missed every overlay or has
     * ended; it decides whether the magnifier is drawn and whether the parent may intercept moves.
     */
    var touchPaint: Overlay? = null

    /**
     * Mask shape: originalRect minus the selection quad, filled with bgPaint.
     */
    val path = Path()

    /**
     * Closed outline of the selection quad, stroked as the border and subtracted from path.
     */
    val clipPath = Path()

    /**
     * Hit-test order: corners come before sides, so where a corner and a side overlay both contain
     * the touch, the corner wins.
     */
    val paintList = arrayListOf<Overlay>(
        ltCorner,
        rtCorner,
        lbCorner,
        rbCorner,
        topSide,
        rightSide,
        bottomSide,
        leftSide
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * An alpha of 88 out of 255 makes the mask translucent black. The view registers itself as its
     * own touch listener, so onTouch sees the events passed on by super.dispatchTouchEvent.
     */
    init {
        bgPaint.color = Color.BLACK
        bgPaint.alpha = 88
        bgPaint.style = Paint.Style.FILL
        bgPaint.isAntiAlias = true
        bgPaint.isDither = true
        linePaint.color = Color.parseColor("#2e76fe")
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1f * dpToPx(1)
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeJoin = Paint.Join.ROUND
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        magnifierPaint.color = Color.parseColor("#2e76fe")
        magnifierPaint.style = Paint.Style.FILL
        magnifierPaint.strokeWidth = 1f
        magnifierPaint.strokeCap = Paint.Cap.ROUND
        magnifierPaint.strokeJoin = Paint.Join.ROUND
        magnifierPaint.isAntiAlias = true
        magnifierPaint.isDither = true
        setOnTouchListener(this)
    }

    private fun drawBorder(canvas: Canvas) {
        canvas.drawPath(clipPath, linePaint)
    }

    /**
     * Which top corner the magnifier used last frame; drawMagnifier reads it to choose its
     * switching threshold.
     */
    var isLeftMagnifier = true

    /**
     * Draws the magnifier only while an overlay is grabbed, centred on that overlay's centre
     * rather than on the raw finger. It is a circle of radius width/8 in a top corner: a filled
     * circle in magnifierPaint goes first and the oval drawable is inset 1dp on each side, so a
     * 1dp ring of that colour shows around it, then a crosshair with MAGNIFIER_CROSS_SIZE arms
     * marks the centre.
     */
    private fun drawMagnifier(canvas: Canvas) {
        val painter = touchPaint ?: return
        val loc = painter.getCenter()
        if (mMagnifierDrawable == null) {
            initMagnifier()
        }
        var touchX = loc.x.toFloat()
        val touchY = loc.y.toFloat()
        val circleRadius = (width / 8).toFloat()
        val magnifierHalfBorder = dpToPx(1)
        var magnifierCenterX = circleRadius
        // Move the magnifier to the right when the touch point is in the part of the screen it would cover
        if (isLeftMagnifier && loc.x >= 0 && loc.x < getScreenWidth(context) / 3 ||
            !isLeftMagnifier && loc.x >= 0 && loc.x < getScreenWidth(context) * 2 / 3
        ) {
            // Two thresholds give hysteresis: on a screen 1080 wide, a left magnifier jumps right
            // when x drops below 360, but once on the right it returns left only when x reaches
            // 720, so it does not flicker while the finger rests near one boundary.
            mMagnifierDrawable!!.setBounds(
                width - circleRadius.toInt() * 2 + magnifierHalfBorder, magnifierHalfBorder,
                width - magnifierHalfBorder, circleRadius.toInt() * 2 - magnifierHalfBorder
            )
            magnifierCenterX = width - circleRadius
            isLeftMagnifier = false
        } else {
            mMagnifierDrawable!!.setBounds(
                magnifierHalfBorder,
                magnifierHalfBorder,
                circleRadius.toInt() * 2 - magnifierHalfBorder,
                circleRadius.toInt() * 2 - magnifierHalfBorder
            )
            isLeftMagnifier = true
        }
        val magnifierCenterY = circleRadius
        canvas.drawCircle(
            magnifierCenterX,
            magnifierCenterY,
            circleRadius,
            magnifierPaint
        )
        // Shifts the snapshot so the pixel under the grabbed point sits at (circleRadius,
        // circleRadius) in shader space; ShapeDrawable draws relative to its bounds, so one
        // translation serves both placements. The snapshot is never scaled, so the view shows the
        // area at 1:1.
        mMagnifierMatrix.setTranslate(circleRadius - touchX, circleRadius - touchY)
        mMagnifierDrawable!!.paint.shader.setLocalMatrix(mMagnifierMatrix)
        mMagnifierDrawable!!.draw(canvas)
        canvas.drawLine(
            magnifierCenterX,
            circleRadius - MAGNIFIER_CROSS_SIZE,
            magnifierCenterX,
            circleRadius + MAGNIFIER_CROSS_SIZE,
            linePaint
        )
        canvas.drawLine(
            magnifierCenterX - MAGNIFIER_CROSS_SIZE,
            circleRadius,
            magnifierCenterX + MAGNIFIER_CROSS_SIZE,
            circleRadius,
            linePaint
        )

    }

    /**
     * Dims the photo area outside the selection; the save and restore pair leaves no canvas state
     * behind.
     */
    private fun drawMask(canvas: Canvas) {
        canvas.save()
        canvas.drawPath(path, bgPaint)
        canvas.restore()
    }

    val oldPoint = PixelPoint()
    val newPoint = PixelPoint()

    /**
     * Returns the first overlay in paintList whose hitTest accepts the point, or null if none
     * does.
     */
    private fun findTouchPaint(loc: PixelPoint): Overlay? {
        LogUtils.logDebug("find $loc")
        for (painter in paintList) {
            if (painter.hitTest(loc)) {
                LogUtils.logDebug("touch ${painter.getTag()}:${painter.getCenter()}")
                return painter
            }
        }
        return null
    }

    private fun inOriginalRect(point: Point): Boolean {
        if (point.x >= originalRect.left &&
            point.x <= originalRect.right &&
            point.y >= originalRect.top &&
            point.y <= originalRect.bottom
        ) {
            return true
        }
        return false
    }

    /**
     * Clamps loc into originalRect in place, each axis on its own. For a rect spanning x 40..1040,
     * x = 1100 becomes 1040 and x = 10 becomes 40, while a y already inside is left as is.
     */
    private fun inRectPoint(loc: PixelPoint) {
        if (!inOriginalRect(loc.toPoint())) {
            if (loc.x < originalRect.left) {
                loc.x = originalRect.left.toInt()
            }
            if (loc.x > originalRect.right) {
                loc.x = originalRect.right.toInt()
            }
            if (loc.y < originalRect.top) {
                loc.y = originalRect.top.toInt()
            }
            if (loc.y > originalRect.bottom) {
                loc.y = originalRect.bottom.toInt()
            }
        }
    }

    /**
     * Must run after layout: the snapshot takes the view's current width and height, and
     * Bitmap.createBitmap rejects zero sizes.
     */
    private fun initMagnifier() {
        if (mBitmap == null) {
            return
        }
        // The magnifier source is a snapshot the size of the view, with the bitmap drawn into the
        // photo's on-screen rect. It is built once and reused until setBitmap clears it. If
        // mBitmap is null, no drawable is made.
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        // This colour fills the snapshot outside originalRect, which is what the magnifier shows
        // near the photo's edges.
        canvas.drawColor(Color.parseColor("#f7f7f7"))
        canvas.drawBitmap(
            mBitmap!!, null,
            originalRect, null
        )
        canvas.save()
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        mMagnifierDrawable = ShapeDrawable(OvalShape())
        mMagnifierDrawable!!.paint.shader = shader
    }


    /**
     * Applies a drag to one corner. The offset from PixelPoint.Factory.delta, taken between the
     * corner's current centre and the clamped touch point, is tried with the matching canMove
     * check and dropped whole if it fails, so the corner stops rather than sliding along a limit.
     */
    private fun moveCornerPaint(painter: Overlay) {
        val movePoints = PixelPoint.Factory.delta(painter.getCenter(), newPoint)
        if (painter == ltCorner) {
            if (canMoveLT(movePoints.x, movePoints.y)) {
                moveLT(movePoints.x, movePoints.y)
            }
        } else if (painter == lbCorner) {
            if (canMoveLB(movePoints.x, movePoints.y)) {
                moveLB(movePoints.x, movePoints.y)
            }
        } else if (painter == rtCorner) {
            if (canMoveRT(movePoints.x, movePoints.y)) {
                moveRT(movePoints.x, movePoints.y)
            }
        } else if (painter == rbCorner) {
            if (canMoveRB(movePoints.x, movePoints.y)) {
                moveRB(movePoints.x, movePoints.y)
            }
        }
    }

    /**
     * Moves a side by shifting its two end corners by the same offset on one axis: top and bottom
     * change only y, left and right only x. Both corners must pass their checks before either
     * moves, so a side is never half-applied.
     */
    private fun moveSidePaint(painter: Overlay) {
        val movePoints = PixelPoint.Factory.delta(painter.getCenter(), newPoint)
        if (painter == topSide) {
            if (canMoveLT(0, movePoints.y) && canMoveRT(0, movePoints.y)) {
                moveLT(0, movePoints.y)
                moveRT(0, movePoints.y)
            }
        } else if (painter == bottomSide) {
            if (canMoveLB(0, movePoints.y) && canMoveRB(0, movePoints.y)) {
                moveLB(0, movePoints.y)
                moveRB(0, movePoints.y)
            }
        } else if (painter == leftSide) {
            if (canMoveLT(movePoints.x, 0) && canMoveLB(movePoints.x, 0)) {
                moveLT(movePoints.x, 0)
                moveLB(movePoints.x, 0)
            }
        } else if (painter == rightSide) {
            if (canMoveRT(movePoints.x, 0) && canMoveRB(movePoints.x, 0)) {
                moveRT(movePoints.x, 0)
                moveRB(movePoints.x, 0)
            }
        }
    }

    private fun pointSideLine(lineP1: PixelPoint, lineP2: PixelPoint, point: PixelPoint): Long {
        return pointSideLine(lineP1, lineP2, point.x, point.y)
    }

    /**
     * Handles one single-pointer event in view coordinates. Up or cancel ends the drag and always
     * reports the current corners, even when nothing was grabbed. Down picks the overlay, and
     * without one the event stops here. On each drag event newPoint takes the touch location, both
     * points are clamped into originalRect, and isDraggable routes to the corner or side logic.
     */
    private fun updateTouchEvent(loc: PixelPoint, action: Int) {
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPointCount = 0
            oldPoint.set(0, 0)
            newPoint.set(0, 0)
            touchPaint = null
            val lt = toBitmapLoc(leftTopPoint)
            val lb = toBitmapLoc(leftBottomPoint)
            val rt = toBitmapLoc(rightTopPoint)
            val rb = toBitmapLoc(rightBottomPoint)
            // Points go out in bitmap pixels as lt, rt, rb, lb. The Rect uses only the left-top
            // and right-bottom corners, so for a non-rectangular quad it need not contain the
            // other two.
            mCallback?.onCropChanged(Rect(lt.x, lt.y, rb.x, rb.y), arrayOf(lt, rt, rb, lb))
            invalidate()
            return
        }
        if (action == MotionEvent.ACTION_DOWN) {
            oldPoint.setFrom(loc)
            newPoint.setFrom(loc)
            touchPaint = findTouchPaint(loc)
        }
        val painter = touchPaint ?: return
        oldPoint.setFrom(newPoint)
        newPoint.setFrom(loc)
        inRectPoint(oldPoint)
        inRectPoint(newPoint)
        if (painter.isDraggable()) {
            moveCornerPaint(painter)
        } else {
            moveSidePaint(painter)
        }
    }

    /**
     * Tells whether the left-bottom corner stays valid after moving by (x, y): it must stay inside
     * originalRect, keep more than MIN_SIZE on both axes from the right-top corner, and keep the
     * quad convex with the new position in place of leftBottomPoint. canMoveLT, canMoveRB and
     * canMoveRT apply the same three tests to their own corners.
     */
    fun canMoveLB(x: Int = 0, y: Int = 0): Boolean {
        val new = PixelPoint.Factory.plus(lbCorner.getCenter(), x, y)
        return this.inOriginalRect(new.toPoint())
                && new.minAxisDistance(rtCorner.getCenter()) > MIN_SIZE
                && canRightCrop(this.leftTopPoint, this.rightTopPoint, this.rightBottomPoint, new)
    }

    /**
     * Same tests as canMoveLB; the nested form only adds debug logging, and a failure at an inner
     * test also logs the messages of the outer levels.
     */
    fun canMoveLT(x: Int = 0, y: Int = 0): Boolean {
        val new = PixelPoint.Factory.plus(ltCorner.getCenter(), x, y)
        if (this.inOriginalRect(new.toPoint())) {
            if (new.minAxisDistance(rbCorner.getCenter()) > MIN_SIZE) {
                if (canRightCrop(new, this.rightTopPoint, this.rightBottomPoint, this.leftBottomPoint)) {
                    return true
                }
                LogUtils.logDebug("cannot move LT not rightcrop")
            }
            LogUtils.logDebug("new:$new")
            LogUtils.logDebug("tb:${rbCorner.getCenter()}")
            LogUtils.logDebug("cannot move LT side too short")
        }
        LogUtils.logDebug("($x,$y)cannot move LT:$new in $originalRect")
        return false
    }

    fun canMoveRB(x: Int = 0, y: Int = 0): Boolean {
        val new = PixelPoint.Factory.plus(rbCorner.getCenter(), x, y)
        return this.inOriginalRect(new.toPoint())
                && new.minAxisDistance(ltCorner.getCenter()) > MIN_SIZE
                && canRightCrop(this.leftTopPoint, this.rightTopPoint, new, this.leftBottomPoint)
    }

    fun canMoveRT(x: Int = 0, y: Int = 0): Boolean {
        val new = PixelPoint.Factory.plus(rtCorner.getCenter(), x, y)
        if (this.inOriginalRect(new.toPoint())) {
            if (new.minAxisDistance(lbCorner.getCenter()) > MIN_SIZE) {
                if (canRightCrop(this.leftTopPoint, new, this.rightBottomPoint, this.leftBottomPoint)) {
                    return true
                }
                LogUtils.logDebug("cannot move RT not rightcrop")
            }
            LogUtils.logDebug("new:$new")
            LogUtils.logDebug("lb:${lbCorner.getCenter()}")
            LogUtils.logDebug("cannot move RT side too short")
        }
        LogUtils.logDebug("($x,$y)cannot move RT:$new in $originalRect")
        return false
    }


    // Each diagonal must separate the two remaining corners, i.e. the quadrilateral stays convex
    fun canRightCrop(lt: PixelPoint, rt: PixelPoint, rb: PixelPoint, lb: PixelPoint): Boolean {
        // Both products must be strictly negative, so three collinear corners give zero and are
        // rejected. For the square lt(0,0), rt(10,0), rb(10,10), lb(0,10): across lt-rb, lb gives
        // -100 and rt gives 100; across lb-rt, lt gives 100 and rb gives -100; both products are
        // -10000, so it passes.
        return (pointSideLine(lt, rb, lb) * pointSideLine(lt, rb, rt) < 0
                && pointSideLine(lb, rt, lt) * pointSideLine(lb, rt, rb) < 0)
    }

    /**
     * On down, asks the parent not to intercept, so the drag reaches this view. On a move with no
     * overlay grabbed, hands interception back, so a scrolling parent can take over. touchPaint
     * here still holds the value set on the previous down, because super.dispatchTouchEvent has
     * not yet run for this event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            event.action == MotionEvent.ACTION_MOVE -> {
                if (this.touchPaint == null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Converts the four corners and the photo bounds from bitmap pixels to view coordinates, then
     * rebuilds the paths. Without saved points the corners default to the full photo: (0,0),
     * (w,0), (w,h), (0,h). So setBitmapSize must come first, and a points array needs at least
     * four entries.
     */
    fun initData() {
        this.leftTopPoint.setFrom(toScreenLoc(if (mCropedPoints==null)PixelPoint()else PixelPoint(mCropedPoints!![0])))
        this.rightTopPoint.setFrom(toScreenLoc(if (mCropedPoints==null) PixelPoint(photoWidth, 0) else PixelPoint(mCropedPoints!![1])))
        this.rightBottomPoint.setFrom(toScreenLoc(if (mCropedPoints==null)PixelPoint(photoWidth, photoHeight)else PixelPoint(mCropedPoints!![2])))
        this.leftBottomPoint.setFrom(toScreenLoc(if (mCropedPoints==null)PixelPoint(0, photoHeight) else PixelPoint(mCropedPoints!![3])))

        val origin = toScreenLoc(PixelPoint())
        val end = toScreenLoc(PixelPoint(photoWidth, photoHeight))
        this.originalRect.set(origin.x, origin.y, end.x, end.y)
        updatePath()
    }

    /**
     * Adds (x, y) to the overlay centre and stores the result only if it is inside originalRect
     * and more than MIN_SIZE from the opposite corner; moveRB and moveRT do the same. Convexity is
     * not checked here, so the drag code calls canMoveLB first.
     */
    fun moveLB(x: Int = 0, y: Int = 0) {
        val new = lbCorner.getCenter().plus(PixelPoint(x, y))
        if (this.inOriginalRect(new.toPoint()
            ) && new.minAxisDistance(rtCorner.getCenter()) > MIN_SIZE
        ) {
            this.leftBottomPoint.setFrom(new)
            updatePath()
        }
    }

    /**
     * Stores the shifted position with no bounds or size test; within this class it is reached
     * only after canMoveLT passed.
     */
    fun moveLT(x: Int = 0, y: Int = 0) {
        val new = ltCorner.getCenter().plus(PixelPoint(x, y))
        leftTopPoint.setFrom(new)
        updatePath()
    }

    fun moveRB(x: Int = 0, y: Int = 0) {
        val new = rbCorner.getCenter().plus(PixelPoint(x, y))
        if (this.inOriginalRect(new.toPoint())
            && new.minAxisDistance(ltCorner.getCenter()) > MIN_SIZE) {
            rightBottomPoint.setFrom(new)
            updatePath()
        }
    }

    fun moveRT(x: Int = 0, y: Int = 0) {
        val new = rtCorner.getCenter().plus(PixelPoint(x, y))
        if (this.inOriginalRect(new.toPoint())
            && new.minAxisDistance(lbCorner.getCenter()) > MIN_SIZE) {
            rightTopPoint.setFrom(new)
            updatePath()
        }
    }

    /**
     * Draw order matters: mask, then border, then handles, then the magnifier last so it covers
     * them. Each side overlay gets its side's midpoint plus both end points.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mIsCrop) {
            return
        }
        drawMask(canvas)
        drawBorder(canvas)
        ltCorner.updateAndDraw(canvas, leftTopPoint)
        lbCorner.updateAndDraw(canvas, leftBottomPoint)
        rtCorner.updateAndDraw(canvas, rightTopPoint)
        rbCorner.updateAndDraw(canvas, rightBottomPoint)
        topSide.updateAndDraw(
            canvas,
            PixelPoint.Factory.midpoint(leftTopPoint, rightTopPoint),
            leftTopPoint,
            rightTopPoint
        )
        leftSide.updateAndDraw(
            canvas,
            PixelPoint.Factory.midpoint(leftTopPoint, leftBottomPoint),
            leftBottomPoint,
            leftTopPoint
        )
        rightSide.updateAndDraw(
            canvas,
            PixelPoint.Factory.midpoint(rightTopPoint, rightBottomPoint),
            rightTopPoint,
            rightBottomPoint
        )
        bottomSide.updateAndDraw(
            canvas,
            PixelPoint.Factory.midpoint(leftBottomPoint, rightBottomPoint),
            rightBottomPoint,
            leftBottomPoint
        )
        drawMagnifier(canvas)
    }

    /**
     * Multi-touch events are declined and move nothing.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.pointerCount == 1) {
            updateTouchEvent(PixelPoint(event.x.toInt(), event.y.toInt()), event.action)
            return true
        }
        return false
    }

    /**
     * Dropping the magnifier drawable makes the next drag rebuild its snapshot from the new
     * bitmap.
     */
    fun setBitmap(bitmap: Bitmap) {
        this.mBitmap = bitmap
        mMagnifierDrawable = null
    }

    /**
     * The reset and postConcat pair copies the values, so later changes to the caller's matrix
     * have no effect here. initData runs at once, so the photo size and any crop points must
     * already be set.
     */
    fun setBitmapMatrix(matrix: Matrix) {
        mBitmapMatrix.reset()
        mBitmapMatrix.postConcat(matrix)
        initData()
    }

    /**
     * Takes effect only at the next initData, which setBitmapMatrix runs.
     */
    fun setBitmapSize(w: Int, h: Int) {
        this.photoWidth = w
        this.photoHeight = h
    }

    fun setCanvasSize(w: Int, h: Int) {
        this.viewWidth = w
        this.viewHeight = h
    }

    fun setCropCallback(callback: CropCallback?) {
        this.mCallback = callback
    }

    fun setCropPoints(points: Array<Point>?) {
        this.mCropedPoints = points
    }

    /**
     * Turning crop off hides the overlay and forgets the saved points, so the next initData starts
     * from the full photo corners.
     */
    fun setCropState(isCrop: Boolean) {
        this.mIsCrop = isCrop
        if (!isCrop) {
            mCropedPoints = null
            invalidate()
        }
    }

    /**
     * Inverse of toScreenLoc: removes PADDING, undoes mBitmapMatrix, then clamps into
     * 0..photoWidth and 0..photoHeight. With PADDING 60 and a matrix that only scales by 0.5, view
     * point (160, 260) becomes (100, 200) and then bitmap point (200, 400).
     */
    fun toBitmapLoc(loc: PixelPoint): Point {
        val point = PixelPoint.Factory.minus(loc, PADDING, PADDING)
        val dst = PixelPoint.Factory.inverseTransformPoint(Point(point.x, point.y), this.mBitmapMatrix)
        var p = Point(dst.x, dst.y)
        if (p.x < 0) {
            p.x = 0
        }
        if (p.x > this.photoWidth) {
            p.x = this.photoWidth
        }
        if (p.y < 0) {
            p.y = 0
        }
        if (p.y > this.photoHeight) {
            p.y = this.photoHeight
        }
        return p
    }

    /**
     * Maps a bitmap pixel through mBitmapMatrix, then shifts it by PADDING on both axes.
     */
    fun toScreenLoc(loc: PixelPoint): PixelPoint {
        val dst = PixelPoint.Factory.transformPoint(Point(loc.x, loc.y), this.mBitmapMatrix)
        return dst.offset(PADDING, PADDING)
    }

    /**
     * Must run after any corner change: it rebuilds the outline from the four corners, subtracts
     * it from the photo rect to form the mask, then invalidates so the view redraws.
     */
    fun updatePath() {
        path.reset()
        path.addRect(RectF(originalRect), Path.Direction.CW)

        clipPath.reset()
        clipPath.moveTo(leftTopPoint.x.toFloat(), leftTopPoint.y.toFloat())
        clipPath.lineTo(rightTopPoint.x.toFloat(), rightTopPoint.y.toFloat())
        clipPath.lineTo(
            rightBottomPoint.x.toFloat(),
            rightBottomPoint.y.toFloat()
        )
        clipPath.lineTo(
            leftBottomPoint.x.toFloat(),
            leftBottomPoint.y.toFloat()
        )
        clipPath.close()
        path.op(clipPath, Path.Op.DIFFERENCE)
        invalidate()
    }

    /**
     * Receives the final crop in bitmap pixels after each touch ends.
     */
    interface CropCallback {
        fun onCropChanged(rect: Rect, points: Array<Point>)
    }

    // Cross product sign: tells on which side of the line through lineP1 and lineP2 the point lies
    private fun pointSideLine(lineP1: PixelPoint, lineP2: PixelPoint, x: Int, y: Int): Long {
        // Zero means the point lies on the line. For the line (0,0)-(10,0), point (5,3) gives 5*0
        // - 3*10 = -30, and point (5,-3) gives 30. Long arithmetic keeps the product of two such
        // values in canRightCrop from overflowing Int.
        return (x - lineP1.x.toLong()) * (lineP2.y - lineP1.y.toLong()) - (y - lineP1.y.toLong()) * (lineP2.x - lineP1.x.toLong())
    }
}
