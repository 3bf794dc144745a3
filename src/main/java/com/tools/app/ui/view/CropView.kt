/*
 * Shows a draggable four-corner crop frame over a photo and reports the chosen corners in photo
 * pixel coordinates. Photo points become view points through mBitmapMatrix plus PADDING
 * (toScreenLoc), and toBitmapLoc turns them back; the four corner points are kept in view
 * coordinates. A one-finger touch picks a corner or side handle on down. Each move shifts the
 * corners only if the frame stays inside the photo's on-screen rectangle, large enough and convex.
 * Up or cancel hands the corners to the CropCallback, each change rebuilds the mask and border
 * paths through updatePath, and onDraw paints them with the handles and a magnifier. setBitmapSize
 * and setCropPoints must come before setBitmapMatrix, because that call runs initData, which reads
 * them.
 */
package com.tools.app.ui.view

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

import com.lalala.translate.tools.CropCorner
import com.lalala.translate.tools.CropPainter
import com.lalala.translate.tools.CropPoint
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.CropSide
import com.tools.app.common.dp
import com.tools.app.common.screenWidth

@Keep
class CropView : View, View.OnTouchListener {
    /**
     * When false, onDraw draws nothing over the photo; it is set through setCropState.
     */
    private var mIsCrop = true

    /**
     * 裁剪回调
     */
    private var mCallback: CropCallback? = null
    var mPointCount = 0
    /**
     * Maps photo pixels to view pixels before PADDING is added; setBitmapMatrix fills it, and
     * toScreenLoc and toBitmapLoc both use it.
     */
    val mBitmapMatrix = Matrix()
    var photoWidth = 0
    var photoHeight = 0
    /**
     * Saved corners in photo pixels, ordered lt, rt, rb, lb, the same order onCrop reports them
     * in; null makes initData use the full photo, otherwise indexes 0 to 3 are read.
     */
    private var mCropedPoints: Array<Point>? = null
    /**
     * 返回裁剪 View 的宽度（单位： px）
     */
    var viewWidth = 0
    /**
     * 返回裁剪 View 的高度（单位： px）
     */
    var viewHeight = 0
    // 边距，显示覆盖范围比View大
    private val PADDING = dp(20)
    // 裁剪框最小尺寸
    private val MIN_SIZE = 20
    // 放大镜中心+号的尺寸
    private val MAGNIFIER_CROSS_SIZE = dp(10)
    var enableMagnifier = true
    /**
     * Round drawable whose shader samples a snapshot of the photo; initMagnifier builds it lazily
     * and setBitmap drops it.
     */
    private var mMagnifierDrawable: ShapeDrawable? = null
    private val mMagnifierMatrix = Matrix()
    var linePaint = Paint()
    var bgPaint = Paint()
    var magnifierPaint = Paint()
    private var mBitmap: Bitmap? = null

    interface CropCallback {
        /**
         * 裁剪回调
         * @param rect 裁剪区域对应的矩形
         * @param points 裁剪区域对应的四个顶点坐标
         */
        fun onCrop(rect: Rect, points: Array<Point>)
    }

    /**
     * 裁剪矩形坐标
     */
    private val ltCorner: CropCorner = CropCorner (tag = "lt")
    private val rtCorner: CropCorner = CropCorner (tag = "rt")
    private val lbCorner: CropCorner = CropCorner (tag = "lb")
    private val rbCorner: CropCorner = CropCorner (tag = "rb")
    private val topSide: CropSide = CropSide (tag = "t")
    private val bottomSide: CropSide = CropSide (tag = "b")
    private val leftSide: CropSide = CropSide (tag = "l")
    private val rightSide: CropSide = CropSide (tag = "r")
    /**
     * Current corner positions in view coordinates: these are drawn, put into clipPath and
     * converted on touch up, while the move and canMove methods add their offsets to the painters'
     * own point fields.
     */
    private val leftTopPoint = CropPoint ()
    private val leftBottomPoint = CropPoint ()
    private val rightTopPoint = CropPoint ()
    private val rightBottomPoint = CropPoint ()
    /**
     * The photo's rectangle on screen, set by initData; corners are clamped to it and the mask
     * covers it.
     */
    val originalRect = Rect()
    /**
     * Mask shape, originalRect minus clipPath, rebuilt by updatePath.
     */
    val path = Path()
    val clipPath = Path()
    /**
     * Handle being dragged; null between gestures or when a touch hits no handle, which turns off
     * the magnifier and lets the parent intercept moves.
     */
    var touchPaint: CropPainter? = null
    /**
     * findTouchPaint searches in this order, so a corner wins over a side where their hit areas
     * overlap.
     */
    val paintList: ArrayList<CropPainter> = arrayListOf<CropPainter>(
        ltCorner, rtCorner, lbCorner, rbCorner, topSide, rightSide, bottomSide, leftSide
    )

    /**
     * All three constructors repeat the same paint setup, so a change must be made in each; mask
     * alpha 88 of 255 keeps the photo visible, and isLeftMagnifier starts true, which
     * drawMagnifier reads as the magnifier sitting on the left.
     */
    constructor(context: Context) : super(context) {
        bgPaint.setColor(Color.BLACK)
        // 覆盖背景透明度
        bgPaint.setAlpha(88)
        bgPaint.setStyle(Paint.Style.FILL)
        bgPaint.setAntiAlias(true)
        bgPaint.setDither(true)
        linePaint.setColor(Color.parseColor("#2e76fe"))
        linePaint.setStyle(Paint.Style.STROKE)
        // 粗细
        linePaint.setStrokeWidth(1f * dp(1))
        // 线两端点对齐
        linePaint.setStrokeCap(Paint.Cap.ROUND)
        linePaint.setStrokeJoin(Paint.Join.ROUND)
        // 抗锯齿
        linePaint.setAntiAlias(true)
        // 抖动处理
        linePaint.setDither(true)
        magnifierPaint.setColor(Color.parseColor("#2e76fe"))
        magnifierPaint.setStyle(Paint.Style.FILL)
        magnifierPaint.setStrokeWidth(1f)
        magnifierPaint.setStrokeCap(Paint.Cap.ROUND)
        magnifierPaint.setStrokeJoin(Paint.Join.ROUND)
        magnifierPaint.setAntiAlias(true)
        magnifierPaint.setDither(true)
        setOnTouchListener(this)
        isLeftMagnifier = true
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bgPaint.setColor(Color.BLACK)
        // 覆盖背景透明度
        bgPaint.setAlpha(88)
        bgPaint.setStyle(Paint.Style.FILL)
        bgPaint.setAntiAlias(true)
        bgPaint.setDither(true)
        linePaint.setColor(Color.parseColor("#2e76fe"))
        linePaint.setStyle(Paint.Style.STROKE)
        // 粗细
        linePaint.setStrokeWidth(1f * dp(1))
        // 线两端点对齐
        linePaint.setStrokeCap(Paint.Cap.ROUND)
        linePaint.setStrokeJoin(Paint.Join.ROUND)
        // 抗锯齿
        linePaint.setAntiAlias(true)
        // 抖动处理
        linePaint.setDither(true)
        magnifierPaint.setColor(Color.parseColor("#2e76fe"))
        magnifierPaint.setStyle(Paint.Style.FILL)
        magnifierPaint.setStrokeWidth(1f)
        magnifierPaint.setStrokeCap(Paint.Cap.ROUND)
        magnifierPaint.setStrokeJoin(Paint.Join.ROUND)
        magnifierPaint.setAntiAlias(true)
        magnifierPaint.setDither(true)
        setOnTouchListener(this)
        isLeftMagnifier = true
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bgPaint.setColor(Color.BLACK)
        // 覆盖背景透明度
        bgPaint.setAlpha(88)
        bgPaint.setStyle(Paint.Style.FILL)
        bgPaint.setAntiAlias(true)
        bgPaint.setDither(true)
        linePaint.setColor(Color.parseColor("#2e76fe"))
        linePaint.setStyle(Paint.Style.STROKE)
        // 粗细
        linePaint.setStrokeWidth(1f * dp(1))
        // 线两端点对齐
        linePaint.setStrokeCap(Paint.Cap.ROUND)
        linePaint.setStrokeJoin(Paint.Join.ROUND)
        // 抗锯齿
        linePaint.setAntiAlias(true)
        // 抖动处理
        linePaint.setDither(true)
        magnifierPaint.setColor(Color.parseColor("#2e76fe"))
        magnifierPaint.setStyle(Paint.Style.FILL)
        magnifierPaint.setStrokeWidth(1f)
        magnifierPaint.setStrokeCap(Paint.Cap.ROUND)
        magnifierPaint.setStrokeJoin(Paint.Join.ROUND)
        magnifierPaint.setAntiAlias(true)
        magnifierPaint.setDither(true)
        setOnTouchListener(this)
        isLeftMagnifier = true
    }

    // 计算两点决定的直线
    // 返回点在线的哪一侧
    // !==0 点在线的哪一侧 ==0点在线上
    private fun pointSideLine(lineP1: CropPoint, lineP2: CropPoint, x: Int, y: Int): Long {
        // Cross product of (point minus P1) and (P2 minus P1), computed in Long so large
        // coordinates cannot overflow Int; for the line (0,0) to (10,0), point (5,5) gives -50 and
        // (5,-5) gives 50, so opposite sides give opposite signs.
        return ((x - lineP1.x.toLong()) * (lineP2.y - lineP1.y.toLong()) - (y - lineP1.y.toLong()) * (lineP2.x - lineP1.x.toLong()))
    }

    private fun pointSideLine(lineP1: CropPoint, lineP2: CropPoint, point: CropPoint): Long {
        return pointSideLine(lineP1, lineP2, point.x, point.y)
    }

    private fun drawBorder(canvas: Canvas) {
        canvas.drawPath(clipPath, linePaint)
    }

    private fun drawMagnifier(canvas: Canvas) {
        // Draws only while a handle is held.
        if (null == touchPaint) {
            return
        }
        val loc = touchPaint !!.point
        // The snapshot is built on first use; with no bitmap set it stays null and nothing is
        // drawn.
        if (null == mMagnifierDrawable) {
            initMagnifier()
        }
        if (null == mMagnifierDrawable) {
            return
        }
        var posX = 0f
        // posY is both the circle's radius and its center's y, one eighth of the view width, so
        // the circle spans a quarter of the width in a top corner.
        val posY = (getWidth() / 8).toFloat()
        // 检测放大镜位置
        val padding = dp(1)
        // Side choice has hysteresis: with a 1080 px screen, a left magnifier jumps right once x
        // is under 360, a right one stays while x is under 720 (600 stays, 800 moves it left), and
        // any negative x puts it on the left.
        if (true == isLeftMagnifier && loc.x >= 0 && loc.x < screenWidth(context) / 3) {
            // The drawable is inset by padding inside the circle drawn below, leaving a ring of
            // magnifierPaint around it.
            mMagnifierDrawable !!.setBounds(
                getWidth() - posY.toInt() * 2 + padding, padding,
                getWidth() - padding, posY.toInt() * 2 - padding
            )
            isLeftMagnifier = false
            posX = getWidth() - posY
        } else if (false == isLeftMagnifier && loc.x >= 0 && loc.x < screenWidth(
                context
            ) * 2 / 3
        ) {
            mMagnifierDrawable !!.setBounds(
                getWidth() - posY.toInt() * 2 + padding, padding,
                getWidth() - padding, posY.toInt() * 2 - padding
            )
            isLeftMagnifier = false
            posX = getWidth() - posY
        } else {
            mMagnifierDrawable !!.setBounds(
                padding, padding,
                posY.toInt() * 2 - padding, posY.toInt() * 2 - padding
            )
            isLeftMagnifier = true
            posX = posY
        }
        // draw circle background
        canvas.drawCircle(posX, posY, posY, magnifierPaint)
        // draw magnifier
        // set a matrix for magnifier
        mMagnifierMatrix.setTranslate(posY - loc.x, posY - loc.y)
        // initMagnifier sets this shader together with the drawable, so it exists whenever the
        // drawable does.
        mMagnifierDrawable !!.getPaint().getShader().setLocalMatrix(mMagnifierMatrix)
        mMagnifierDrawable !!.draw(canvas)
        // draw cross
        canvas.drawLine(
            posX,
            posY - MAGNIFIER_CROSS_SIZE,
            posX,
            posY + MAGNIFIER_CROSS_SIZE,
            linePaint
        )
        canvas.drawLine(
            posX - MAGNIFIER_CROSS_SIZE,
            posY,
            posX + MAGNIFIER_CROSS_SIZE,
            posY,
            linePaint
        )
    }

    /**
     * 绘制背景
     */
    private fun drawMask(canvas: Canvas) {
        // Filling path darkens only the photo rectangle outside the frame, since updatePath cut
        // the frame out of it.
        canvas.save()
        canvas.drawPath(path, bgPaint)
        canvas.restore()
    }

    private fun findTouchPaint(loc: CropPoint): CropPainter? {
        DebugLog.log("find " + loc)
        // Returns the first painter whose contains accepts the point, or null when none does.
        for (painter in paintList) {
            if (painter.contains(loc)) {
                DebugLog.log("touch " + painter.tag + ":" + painter.point)
                return painter
            }
        }
        return null
    }

    private fun inOriginalRect(point: Point): Boolean {
        // Edges count as inside, so a corner may sit exactly on the photo border.
        if (point.x >= originalRect.left && point.x <= originalRect.right && point.y >= originalRect.top && point.y <= originalRect.bottom) {
            return true
        }
        return false
    }

    private fun inRectPoint(loc: CropPoint) {
        // Clamps the point into originalRect in place, one axis at a time.
        if (!inOriginalRect(loc.to ())) {
            if (loc.x < originalRect.left) {
                loc.x = originalRect.left
            }
            if (loc.x > originalRect.right) {
                loc.x = originalRect.right
            }
            if (loc.y < originalRect.top) {
                loc.y = originalRect.top
            }
            if (loc.y > originalRect.bottom) {
                loc.y = originalRect.bottom
            }
        }
    }

    /**
     * Takes a snapshot of the bitmap drawn into the photo's on-screen rectangle. It is cached until
     * setBitmap clears it, so later corner moves do not rebuild it. Skipped when no bitmap is set,
     * and then drawMagnifier draws nothing.
     */
    private fun initMagnifier() {
        if (mBitmap == null) {
            return
        }
        // View-sized RGB_565 snapshot: it has no alpha, so the gray fill shows wherever the photo
        // does not cover.
        val bitmap = Bitmap.createBitmap(
            getWidth(), getHeight(),
            Bitmap.Config.RGB_565
        )
        val c = Canvas(bitmap)
        // 画背景
        c.drawColor(Color.parseColor("#f7f7f7"))
        // 背景图片
        val rect = Rect(
            originalRect.left, originalRect.top,
            originalRect.right, originalRect.bottom
        )
        // The whole bitmap is scaled into originalRect, so snapshot coordinates match the view
        // coordinates the touch point is in.
        c.drawBitmap(mBitmap !!, null, rect, null)
        c.save()
        // set the 内容 to bitmap shader
        val bitmapShader = BitmapShader(
            bitmap, Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        // create a round shape drawable with the bitmap shader
        mMagnifierDrawable = ShapeDrawable(OvalShape())
        mMagnifierDrawable !!.getPaint().setShader(bitmapShader)
    }

    private fun moveCornerPaint(painter: CropPainter) {
        // Offset between the previous and current touch samples; a move that fails its check is
        // dropped, not saved for later, because the next sample starts from the new touch
        // position.
        val point = CropPoint.difference(oldPoint, newPoint)
        if (painter == ltCorner) {
            if (canMoveLT(point.x, point.y)) {
                moveLT(point.x, point.y)
            }
        } else if (painter == lbCorner) {
            if (canMoveLB(point.x, point.y)) {
                moveLB(point.x, point.y)
            }
        } else if (painter == rtCorner) {
            if (canMoveRT(point.x, point.y)) {
                moveRT(point.x, point.y)
            }
        } else if (painter == rbCorner) {
            if (canMoveRB(point.x, point.y)) {
                moveRB(point.x, point.y)
            }
        }
    }

    private fun moveSidePaint(painter: CropPainter) {
        val point = CropPoint.difference(oldPoint, newPoint)
        // Sides move along one axis only, top and bottom in y and left and right in x, and only if
        // both end corners can take the same offset, so a side never tilts on its own.
        if (painter == topSide) {
            if (canMoveLT(y = point.y) && canMoveRT(y = point.y)) {
                moveLT(y = point.y)
                moveRT(y = point.y)
            }
        } else if (painter == bottomSide) {
            if (canMoveLB(y = point.y) && canMoveRB(y = point.y)) {
                moveLB(y = point.y)
                moveRB(y = point.y)
            }
        } else if (painter == leftSide) {
            if (canMoveLT(x = point.x) && canMoveLB(x = point.x)) {
                moveLT(x = point.x)
                moveLB(x = point.x)
            }
        } else if (painter == rightSide) {
            if (canMoveRT(x = point.x) && canMoveRB(x = point.x)) {
                moveRT(x = point.x)
                moveRB(x = point.x)
            }
        }
    }

    /**
     * Accepts the offset corner only if it stays inside originalRect, is more than MIN_SIZE view
     * pixels from the opposite corner, and keeps the four points convex with it in place of
     * leftBottomPoint.
     */
    fun canMoveLB(x: Int = 0, y: Int = 0): Boolean {
        val p = CropPoint.offset(lbCorner.point, x, y)
        return inOriginalRect(p.to ()) && p.distance(rtCorner.point) > MIN_SIZE && canRightCrop(
            leftTopPoint,
            rightTopPoint,
            rightBottomPoint,
            p
        )
    }

    /**
     * Same three tests as canMoveLB for the top-left corner, logging which one failed.
     */
    fun canMoveLT(x: Int = 0, y: Int = 0): Boolean {
        val p = CropPoint.offset(ltCorner.point, x, y)
        if (inOriginalRect(p.to ())) {
            if (p.distance(rbCorner.point) > MIN_SIZE) {
                if (canRightCrop(p, rightTopPoint, rightBottomPoint, leftBottomPoint)) {
                    return true
                } else {
                    DebugLog.log("cannot move LT not rightcrop")
                }
            }
            DebugLog.log("new:$p")
            DebugLog.log("tb:" + rbCorner.point)
            DebugLog.log("cannot move LT side too short")
        }
        DebugLog.log("(" + x + "," + y + ")cannot move LT:" + p + " in " + originalRect)
        return false
    }

    fun canMoveRB(x: Int = 0, y: Int = 0): Boolean {
        val p = CropPoint.offset(rbCorner.point, x, y)
        return inOriginalRect(p.to ()) && p.distance(ltCorner.point) > MIN_SIZE && canRightCrop(
            leftTopPoint,
            rightTopPoint,
            p,
            leftBottomPoint
        )
    }

    fun canMoveRT(x: Int = 0, y: Int = 0): Boolean {
        val p = CropPoint.offset(rtCorner.point, x, y)
        if (inOriginalRect(p.to ())) {
            if (p.distance(lbCorner.point) > MIN_SIZE) {
                if (canRightCrop(leftTopPoint, p, rightBottomPoint, leftBottomPoint)) {
                    return true
                } else {
                    DebugLog.log("cannot move RT not rightcrop")
                }
            }
            DebugLog.log("new:$p")
            DebugLog.log("lb:" + lbCorner.point)
            DebugLog.log("cannot move RT side too short")
        }
        DebugLog.log("(" + x + "," + y + ")cannot move RT:" + p + " in " + originalRect)
        return false
    }

    fun canRightCrop(lt: CropPoint, rt: CropPoint, rb: CropPoint, lb: CropPoint): Boolean {
        // Convex when each diagonal separates the two corners off it: lt-rb must split lb from rt
        // and lb-rt must split lt from rb; the square (0,0),(10,0),(10,10),(0,10) gives -100 times
        // 100, which is below zero. A corner lying on a diagonal gives zero and is rejected.
        return pointSideLine(lt, rb, lb) * pointSideLine(lt, rb, rt) < 0 && pointSideLine(
            lb, rt, lt
        ) * pointSideLine(lb, rt, rb) < 0
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Keeps the parent from taking the gesture from its first event, and gives it back on
        // moves that started on no handle.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true)
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && null == touchPaint) {
            getParent().requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Places the corners from the saved crop points or, when none, the photo's full corners,
     * mapped to view coordinates.
     */
    fun initData() {
        leftTopPoint.set(
            toScreenLoc(
                if (null == mCropedPoints) CropPoint() else CropPoint(
                    mCropedPoints !![0]
                )
            )
        )
        rightTopPoint.set(
            toScreenLoc(
                if (null == mCropedPoints) CropPoint(photoWidth, 0) else CropPoint(
                    mCropedPoints !![1]
                )
            )
        )
        rightBottomPoint.set(
            toScreenLoc(
                if (null == mCropedPoints) CropPoint(photoWidth, photoHeight) else CropPoint(
                    mCropedPoints !![2]
                )
            )
        )
        leftBottomPoint.set(
            toScreenLoc(
                if (null == mCropedPoints) CropPoint(0, photoHeight) else CropPoint(
                    mCropedPoints !![3]
                )
            )
        )
        // Only the photo's top-left and bottom-right are mapped, so originalRect is the photo's
        // bounds when the matrix only scales and translates.
        val left = toScreenLoc(CropPoint())
        val right = toScreenLoc(CropPoint(photoWidth, photoHeight))
        originalRect.set(left.x, left.y, right.x, right.y)
        updatePath()
    }

    fun moveLB(x: Int = 0, y: Int = 0) {
        // Re-checks bounds and size but not convexity, so callers run canMoveLB first.
        val p = lbCorner.point.plus(CropPoint(x, y))
        if (inOriginalRect(p.to ()) && p.distance(rtCorner.point) > MIN_SIZE) {
            leftBottomPoint.set(p)
            updatePath()
        }
    }

    fun moveLT(x: Int = 0, y: Int = 0) {
        // Applies the offset with no checks at all, so it relies on canMoveLT having passed, as
        // both callers ensure.
        val p = ltCorner.point.plus(CropPoint(x, y))
        leftTopPoint.set(p)
        updatePath()
    }

    fun moveRB(x: Int = 0, y: Int = 0) {
        val p = rbCorner.point.plus(CropPoint(x, y))
        if (inOriginalRect(p.to ()) && p.distance(ltCorner.point) > MIN_SIZE) {
            rightBottomPoint.set(p)
            updatePath()
        }
    }

    fun moveRT(x: Int = 0, y: Int = 0) {
        val p = rtCorner.point.plus(CropPoint(x, y))
        if (inOriginalRect(p.to ()) && p.distance(lbCorner.point) > MIN_SIZE) {
            rightTopPoint.set(p)
            updatePath()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With cropping off, only the View's own drawing remains.
        if (!mIsCrop) {
            return
        }
        drawMask(canvas)
        drawBorder(canvas)
        // Corners are drawn at the current view points; each side gets its midpoint and its two
        // ends.
        ltCorner.draw(canvas, leftTopPoint)
        lbCorner.draw(canvas, leftBottomPoint)
        rtCorner.draw(canvas, rightTopPoint)
        rbCorner.draw(canvas, rightBottomPoint)
        topSide.draw(
            canvas,
            CropPoint.middle(leftTopPoint, rightTopPoint),
            leftTopPoint,
            rightTopPoint
        )
        leftSide.draw(
            canvas,
            CropPoint.middle(leftTopPoint, leftBottomPoint),
            leftBottomPoint,
            leftTopPoint
        )
        rightSide.draw(
            canvas,
            CropPoint.middle(rightTopPoint, rightBottomPoint),
            rightTopPoint,
            rightBottomPoint
        )
        bottomSide.draw(
            canvas,
            CropPoint.middle(leftBottomPoint, rightBottomPoint),
            rightBottomPoint,
            leftBottomPoint
        )
        // Drawn last so it stays above the mask, border and handles.
        drawMagnifier(canvas)
    }

    /**
     * Last two touch samples in view coordinates, clamped to originalRect.
     */
    val oldPoint = CropPoint ()
    val newPoint = CropPoint ()
    private fun updateTouchEvent(loc: CropPoint, action: Int) {
        when (action) {
            // On up or cancel the gesture state is cleared and the callback fires, even when no
            // handle was dragged; invalidate then redraws without the magnifier.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mPointCount = 0
                oldPoint.set(0, 0)
                newPoint.set(0, 0)
                touchPaint = null
                val lt = toBitmapLoc(leftTopPoint)
                val lb = toBitmapLoc(leftBottomPoint)
                val rt = toBitmapLoc(rightTopPoint)
                val rb = toBitmapLoc(rightBottomPoint)
                if (null != mCallback) {
                    // The rectangle spans only lt and rb, while the array keeps all four corners,
                    // in the same order setCropPoints expects.
                    mCallback !!.onCrop(Rect(lt.x, lt.y, rb.x, rb.y), arrayOf(lt, rt, rb, lb))
                }
                invalidate()
                return
            }
            MotionEvent.ACTION_DOWN -> {
                // Both samples start at the touch point, so the pass below moves by zero and only
                // selects the handle.
                oldPoint.set(loc)
                newPoint.set(loc)
                touchPaint = findTouchPaint(loc)
            }
        }

        // 如果没有选中绘制对象
        if (touchPaint == null) {
            return
        }
        // Shifts the window: the former current sample becomes the previous one.
        oldPoint.set(newPoint)
        newPoint.set(loc)
        // Clamping before the offset is taken stops a finger outside the photo from building up
        // movement past the edge.
        inRectPoint(oldPoint)
        inRectPoint(newPoint)
        if (touchPaint !!.isCorner) {
            moveCornerPaint(touchPaint !!)
        } else {
            moveSidePaint(touchPaint !!)
        }
    }

    /**
     * Side where the magnifier was last drawn; drawMagnifier reads and updates it.
     */
    var isLeftMagnifier = false // 左侧放大镜
    fun updatePath() {
        // Must run after every corner change, since onDraw only reads the cached paths.
        path.reset()
        path.addRect(RectF(originalRect), Path.Direction.CW)
        clipPath.reset()
        clipPath.moveTo(leftTopPoint.x.toFloat(), leftTopPoint.y.toFloat())
        clipPath.lineTo(rightTopPoint.x.toFloat(), rightTopPoint.y.toFloat())
        clipPath.lineTo(rightBottomPoint.x.toFloat(), rightBottomPoint.y.toFloat())
        clipPath.lineTo(leftBottomPoint.x.toFloat(), leftBottomPoint.y.toFloat())
        clipPath.close()
        // Cuts the frame out of the photo rectangle, leaving only the area to darken.
        path.op(clipPath, Path.Op.DIFFERENCE)
        invalidate()
    }

    // 显示的View坐标到图像的坐标
    fun toBitmapLoc(loc: CropPoint): Point {
        // Screen points are offset by PADDING, so that offset is removed here before mapping through
        // mBitmapMatrix, the inverse of toScreenLoc.
        val translated = CropPoint.translate(loc, -PADDING, -PADDING)
        val mapped = CropPoint.mapToBitmap(
            Point(translated.x, translated.y),
            mBitmapMatrix
        )
        val bmLoc = Point(mapped.x, mapped.y)
        // Clamps into the photo; with a 1000x1200 photo, a mapped (-3, 1250) becomes (0, 1200).
        if (bmLoc.x < 0) bmLoc.x = 0
        if (bmLoc.x > photoWidth) bmLoc.x = photoWidth
        if (bmLoc.y < 0) bmLoc.y = 0
        if (bmLoc.y > photoHeight) bmLoc.y = photoHeight
        return bmLoc
    }

    // 图像的坐标到显示的View坐标
    fun toScreenLoc(loc: CropPoint): CropPoint {
        // Whatever mapToScreen returns is shifted by PADDING on both axes; with PADDING at 60 px,
        // (100, 50) becomes (160, 110).
        return CropPoint.mapToScreen(
            Point(loc.x, loc.y), mBitmapMatrix
        ).translate(PADDING, PADDING)
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Only one-finger events are handled; with more pointers the event is left unconsumed.
        // Coordinates are truncated to whole pixels.
        if (event.getPointerCount() == 1) {
            updateTouchEvent(
                CropPoint(event.x.toInt(), event.y.toInt()),
                event.getAction()
            )
        } else {
            return false
        }
        return true
    }

    fun setBitmap(bitmap: Bitmap) {
        // Clearing the drawable makes the next drawMagnifier snapshot the new bitmap.
        mBitmap = bitmap
        mMagnifierDrawable = null
    }

    fun setBitmapMatrix(matrix: Matrix) {
        // Copies the matrix and recomputes the corners and paths at once, so photo size and crop
        // points must already be set.
        mBitmapMatrix.reset()
        mBitmapMatrix.postConcat(matrix)
        initData()
    }

    /**
     * Only stores the size; it takes effect at the next initData, which setBitmapMatrix runs.
     */
    fun setBitmapSize(w: Int, h: Int) {
        photoWidth = w
        photoHeight = h
    }

    fun setCanvasSize(w: Int, h: Int) {
        viewWidth = w
        viewHeight = h
    }

    fun setCropCallback(callback: CropCallback?) {
        mCallback = callback
    }

    /**
     * Only stored; initData reads it at the next setBitmapMatrix.
     */
    fun setCropPoints(points: Array<Point>?) {
        mCropedPoints = points
    }

    /**
     * Turning cropping off hides the frame and discards saved points, so the next initData starts
     * from the full photo; turning it on does not redraw by itself.
     */
    fun setCropState(isCrop: Boolean) {
        mIsCrop = isCrop
        if (!isCrop) {
            // 重置裁剪信息
            mCropedPoints = null
            invalidate()
        }
    }

}
