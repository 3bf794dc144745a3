/*
 * Shows a one-time guide popup above the chat fragment's en view and dims the host window while it
 * is visible. fragment must be set before invoke, which marks the guide as shown and posts the
 * popup to the root view; the dismiss listener restores full alpha.
 */
package com.tools.app.ui

import android.view.View
import com.tools.app.R
import com.tools.app.common.AppPreferences
import com.tools.app.common.dpToPx

internal class RightGuideShowAction : () -> Boolean {
    lateinit var fragment: ChatTranslateFragment

    override fun invoke(): Boolean {
        AppPreferences.isChatRightGuideShown = true
        // Returns post's result; posting defers reading the en view's screen position until after
        // layout.
        return fragment.binding.root.post {
            showRightGuide(fragment)
        }
    }

    private fun showRightGuide(fragment: ChatTranslateFragment) {
        // 获取语言按钮的位置
        val location = IntArray(2)
        fragment.binding.en.getLocationOnScreen(location)

        // 创建PopupWindow显示引导
        val contentView = android.widget.TextView(fragment.requireHostActivity())
        contentView.setBackgroundResource(R.drawable.chat_right_guide)
        contentView.text = fragment.getString(R.string.chat_right_guide_content)
        contentView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 18f)
        contentView.setTextColor(0xFF000000.toInt())
        contentView.gravity = android.view.Gravity.CENTER_VERTICAL
        contentView.setPadding(dpToPx(20), 0, dpToPx(20), 0)

        // Width 266dp at x = screen width minus 290dp leaves the right edge 24dp from the screen
        // edge; height 145dp at y = button top minus 155dp leaves a 10dp gap above the button.
        val popupWindow = android.widget.PopupWindow(
            contentView,
            dpToPx(266),
            dpToPx(145),
            true
        )

        // 设置点击事件
        contentView.setOnClickListener {
            dismissGuide(popupWindow, it)
        }

        // 设置消失监听
        popupWindow.setOnDismissListener {
            resetWindowAlpha(fragment)
        }

        // 显示在语言按钮上方
        popupWindow.showAtLocation(
            fragment.binding.root,
            android.view.Gravity.NO_GRAVITY,
            fragment.resources.displayMetrics.widthPixels - dpToPx(290),
            location[1] - dpToPx(155)
        )

        // 设置窗口半透明
        fragment.setWindowAlpha(0.7f)
    }

    private fun dismissGuide(popupWindow: android.widget.PopupWindow, view: View) {
        popupWindow.dismiss()
    }

    private fun resetWindowAlpha(fragment: ChatTranslateFragment) {
        fragment.setWindowAlpha(1.0f)
    }
}
