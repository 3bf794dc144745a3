/*
 * Hides the soft keyboard when a touch begins outside every EditText that is a direct child of the
 * llInputArea view. onFinishInflate looks up that area, and dispatchTouchEvent checks each
 * ACTION_DOWN against it. The touch is always passed on to super, so children receive it whether
 * or not the keyboard was hidden.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import com.callaren.phonelogin.R

import login.ui.KeyboardUtils
import login.ui.LoginLog

class PlHideBordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val logTag = "PlHideBordView"

    /**
     * Set in onFinishInflate; stays null if the layout has no llInputArea, and then no touch is
     * checked.
     */
    private var inputArea: ViewGroup? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val context = context
        LoginLog.log(logTag, "context is activity?:${context is Activity}")
        LoginLog.log(logTag, "mChild : $inputArea")

        // The check runs only for a down event, only with an Activity context whose window can be
        // queried, and only once the input area is found.
        if (context is Activity && inputArea != null && ev?.action == MotionEvent.ACTION_DOWN) {
            val isHideBoard = isTouchOutsideInputs(ev)
            LoginLog.log(logTag, "isHideBoard:$isHideBoard")

            // The keyboard is hidden only when it currently has a height above zero.
            if (isHideBoard && KeyboardUtils.getKeyboardHeight(context.window) > 0) {
                KeyboardUtils.hideKeyboard(context)
            }
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * 判断是否触摸在所有 EditText 外部
     */
    private fun isTouchOutsideInputs(event: MotionEvent): Boolean {
        // Starts as outside, and a hit in any one EditText turns it to false. EditTexts nested
        // deeper than one level are not checked.
        var isOutside = true

        for (i in 0 until inputArea!!.childCount) {
            val child = inputArea!!.getChildAt(i)
            if (child is EditText) {
                val location = intArrayOf(0, 0)
                // Screen coordinates, so they can be compared with rawX and rawY, which are
                // measured on the screen too.
                child.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]

                LoginLog.log(logTag, "location:$location")

                val bottom = top + child.height
                val right = left + child.width

                // 如果点击在某个 EditText 范围内，就不是外部触摸
                if (event.rawX > left && event.rawX < right &&
                    event.rawY > top && event.rawY < bottom
                ) {
                    // The bounds are strict: with left 100 and width 300, rawX 101 to 399 counts
                    // as inside, but 100 or 400 counts as outside.
                    isOutside = false
                }
            }
        }
        return isOutside
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Done here because the children exist only after inflation.
        inputArea = findViewById(R.id.llInputArea)
    }
}
