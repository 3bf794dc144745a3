/*
 * Top-level helpers for Android views: single-instance toasts, touch scaling, dp conversion,
 * cents-to-yuan text, unwrapping a Context to its FragmentActivity, click debouncing,
 * lifecycle-aware Glide loading, rounded outlines and auto-sized text. The toast path is
 * showToast, then runOnMainThread, then makeToast, so the shared currentToast is only touched on
 * the main thread. Both click checks keep their last timestamp in one view tag. Both image loaders
 * look for a lifecycle owner in the same order before choosing a request scope.
 */
package com.tools.app.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Paint
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.tools.app.AppContextHolder
import com.tools.app.base.R
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Keeps at most two decimals and truncates the rest, e.g. 123.456 becomes "123.45" and 1.0 becomes
 * "1".
 */
private val yuanFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

fun showToast(content: CharSequence, textGravity: Int = Gravity.LEFT, time: Int = Toast.LENGTH_LONG) {
    runOnMainThread { makeToast(content,time, textGravity) }
}

fun showToast(stringResId: Int, textGravity: Int = Gravity.LEFT) {
    showToast(AppContextHolder.appContext.getString(stringResId), textGravity)
}

/**
 * Holds the last toast so the next one can cancel it; it is only read and written inside
 * makeToast.
 */
private var currentToast: Toast? = null

private fun makeToast(content: CharSequence, duration: Int, gravity: Int) {
    // Cancelling first makes a new message replace the visible one instead of queueing behind it.
    currentToast?.cancel()
    currentToast = Toast.makeText(AppContextHolder.appContext, content, duration)
    val layout = LayoutInflater.from(AppContextHolder.appContext).inflate(R.layout.view_toast, null)
    layout.findViewById<TextView>(R.id.toast_content).let {
        it.text = content
        // This gravity only aligns text inside the custom layout; the toast itself is always
        // centred on screen by the setGravity call below.
        it.gravity = gravity
    }
    currentToast?.setView(layout)
    currentToast?.setGravity(Gravity.CENTER, 0, 0)
    currentToast?.show()
}

fun TextView.setStrikeThrough(isThrough: Boolean) {
    // Bitwise or/and-inv change only the strike flag and keep every other paint flag as it was.
    paintFlags = if (isThrough) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

/**
 * Replaces any touch listener already on the view. Forwarding to onTouchEvent keeps normal click
 * handling, and the listener returns that call's result.
 */
fun View.addClickScale(scale: Float = 0.9f, duration: Long = 150) {
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            }
        }
        onTouchEvent(event)
    }
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Uses system display metrics rather than the view's context, e.g. 8f at density 2.0 gives 16f.
 */
fun Float.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
    )
}


/**
 * The receiver is an amount in cents, e.g. 150 becomes 1.5 and is formatted as "1.5".
 */
fun Long.toYuanString(): String = yuanFormat.format(this / 100.0)

fun Context?.getFragmentActivity(): FragmentActivity? {
    var context = this
    // Follows baseContext through both the AppCompat and framework ContextThemeWrapper. Any other
    // context type, or null, returns null.
    while (context !is FragmentActivity){
        when (context) {
            is ContextThemeWrapper -> context = context.baseContext
            is android.view.ContextThemeWrapper -> context = context.baseContext
            else -> return null
        }
    }
    return context
}

fun View.getFragmentActivity(): FragmentActivity? {
    return this.context.getFragmentActivity()
}

fun FragmentActivity.getNavigationBarHeight(): Int {
    // Gives 0 while the content view has no insets yet, e.g. before it is attached.
    return this.rootWindowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
}

val FragmentActivity.rootWindowInsets: WindowInsetsCompat?
    get() = ViewCompat.getRootWindowInsets(findViewById(android.R.id.content))

/**
 * 实现两次点击事件<duration的拦截
 */
fun View.isFastClick(duration: Long): Boolean {
    // Shares its tag key with isRapidClick, so either call updates the time the other reads. Each
    // call stores the current time, even when the click counts as fast. With duration 500 and taps
    // at 0, 300 and 700 ms, the results are false, true, true.
    val oldTimes = getTag(R.id.tag_last_click_time)
    val nowTimes = System.currentTimeMillis()
    val isFast = if (oldTimes is Long){
        abs(nowTimes - oldTimes) < duration
    } else {
        false
    }
    setTag(R.id.tag_last_click_time, nowTimes)
    return isFast
}

/**
 * Same logic as isFastClick, under the same tag key.
 */
fun View.isRapidClick(delay: Long): Boolean {
    val oldTimes = getTag(R.id.tag_last_click_time)
    val nowTimes = System.currentTimeMillis()
    val isFast = if (oldTimes is Long){
        abs(nowTimes - oldTimes) < delay
    } else {
        false
    }
    setTag(R.id.tag_last_click_time, nowTimes)
    return isFast
}

fun ImageView.loadImage(url: String?, placeholder: Int = 0, lifecycleOwner: LifecycleOwner? = null) {
    // Loads through the view when its lifecycle is at least CREATED, else through the application context
    (lifecycleOwner ?: this.findViewTreeLifecycleOwner() ?: this.getFragmentActivity() as? LifecycleOwner)?.let { owner ->
        if (owner.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true){
            Glide.with(this)
                .load(url)
                .placeholder(placeholder)
                .dontAnimate()
                .into(this)
            // Returning here skips the application-context fallback below.
            return
        }
    }
    // Reached when no owner is found or its state is below CREATED, so the request is not bound to
    // this view.
    Glide.with(AppContextHolder.appContext)
        .load(url)
        .placeholder(placeholder)
        .dontAnimate()
        .into(this)
}

fun ImageView.loadTransformedImage(url: String?, placeholder: Int = 0, lifecycleOwner: LifecycleOwner? = null) {
    val options = RequestOptions()
        .placeholder(placeholder)
        .error(placeholder)
        .transform(CenterCrop())
    // Uses the same owner search as loadImage, but a view-scoped request goes through this.context
    // instead of the view.
    val hasActive = (lifecycleOwner ?: this.findViewTreeLifecycleOwner() ?: this.getFragmentActivity() as? LifecycleOwner)?.let { owner ->
        owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) == true
    } ?: false
    val glide = if (hasActive){
        Glide.with(this.context)
    } else {
        Glide.with(AppContextHolder.appContext)
    }
    (
        if (url.isNullOrEmpty()) {
            // A null or empty url loads the placeholder resource itself; the options also use it
            // as the error image.
            glide.load(placeholder)
        } else {
            glide.load(url)
        }
    ).apply(options)
        .dontAnimate()
        .into(this)
}

fun View.setRoundCorners(radius: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Reads the view's size each time the outline is requested, so the corners follow
            // later resizes.
            outline?.setRoundRect(0, 0, width, height, radius.dpToPx())
        }
    }
}

/**
 * toInt truncates, e.g. 1 dp at density 2.625 gives 2.
 */
fun Int.dpToPx(): Int {
    return TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
}

fun runOnMainThread(runnable: Runnable) {
    if(Thread.currentThread() == Looper.getMainLooper().thread){
        runnable.run()
    } else {
        // Posted runnables run later, in order, on the handler's looper.
        AppContextHolder.mainHandler.post(runnable)
    }
}

fun setOnClickListeners(vararg views: View?, listener: View.() -> Unit){
    views.forEach {
        // The receiver lambda is used as the OnClickListener, with the clicked view as `this`;
        // null entries are skipped.
        it?.setOnClickListener(listener)
    }
}

fun setOnLongClickListeners(vararg views: View?, listener: View.OnLongClickListener){
    views.forEach {
        it?.setOnLongClickListener(listener)
    }
}

/**
 * Shrinks the text (down to 8sp) so it fits the view, never above [maxSp].
 */
fun TextView.fitTextSize(maxSp: Float) {
    // The maximum is floored at 9 so it stays above the 8sp minimum, e.g. maxSp 6.5 becomes 6,
    // then 9. The step is 1 sp.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, maxSp.toInt().coerceAtLeast(9), 1, TypedValue.COMPLEX_UNIT_SP)
}
