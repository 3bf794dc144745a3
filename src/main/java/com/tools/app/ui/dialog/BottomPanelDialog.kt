/*
 * Base for dialogs that slide a panel up from the bottom of the screen. During onCreate it
 * inflates a shared frame with a close button and asks the subclass for its content through
 * createContentView. It pads that view above the navigation bar and places it in the frame. Only
 * then does it call initListeners, so subclasses can wire views built in createContentView. The
 * window is then pinned to the bottom at full width.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.getNavigationBarHeight

abstract class BottomPanelDialog(context: Context) : BaseDialog(context, 0) {
    /**
     * Window height in pixels. Zero or less makes the panel wrap its content. A positive value
     * makes the frame and the content fill that fixed height, e.g. 800 gives an 800 px window.
     */
    open val panelHeight: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_panel, null),
            ViewGroup.LayoutParams(MATCH_PARENT, if (panelHeight > 0) MATCH_PARENT else WRAP_CONTENT)
        )
        findViewById<View>(R.id.close).setOnClickListener { onCloseClick(it) }
        val root = findViewById<ConstraintLayout>(R.id.root)
        val content = createContentView()
        val left = content.paddingLeft
        val top = content.paddingTop
        val right = content.paddingRight
        val bottom = content.paddingBottom
        // Keep the panel content above the navigation bar
        val paddingBottom = bottom + (content.context.getFragmentActivity()
            ?.getNavigationBarHeight() ?: 0)
        // Only the bottom padding grows, e.g. 16 px plus a 48 px bar gives 64. With no reachable
        // FragmentActivity the bar adds 0.
        content.setPadding(
            left, top, right,
            paddingBottom
        )
        root.addView(content, ConstraintLayout.LayoutParams(MATCH_PARENT, if (panelHeight > 0) MATCH_PARENT else WRAP_CONTENT).apply {
            topToTop = PARENT_ID
        })
        initListeners()
        window?.apply {
            addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.WHITE
            // An empty ColorDrawable has color 0, so the window background is transparent and only
            // the panel layout shows.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height =
                    if (panelHeight > 0) panelHeight else WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    abstract fun createContentView(): View
    abstract fun initListeners()

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
