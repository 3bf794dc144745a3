package com.tools.app.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardListener(
    private val view: View,
    private val fragment: MainFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val visibleFrame = Rect()

    override fun onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = view.height
        // The part of the view below the visible frame's bottom counts as keyboard, e.g. 2000 high
        // with bottom 1400 gives 600.
        val keyboardHeight = screenHeight - visibleFrame.bottom
        // The keyboard counts as shown once it covers more than 15% of the view
        val isVisible = keyboardHeight > screenHeight * 0.15
        fragment.onKeyboardVisibilityChanged(keyboardHeight, isVisible)
    }
}
