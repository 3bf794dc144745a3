/*
 * Base dialog that fans dismiss events out to any number of listeners and cancels every coroutine
 * started through `launchJob` when it closes. It sizes content to 80% of the screen width and
 * styles the window when content is set. It also skips `show` when the host activity is finishing
 * or destroyed.
 */
package com.tools.app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.getNavigationBarHeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class BaseDialog(context: Context, themeId: Int = R.style.Dialog): Dialog(context, themeId) {
    private val dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()
    private val coroutineJobs = mutableSetOf<Job>()
    /**
     * For example, a screen 1080 px wide gives a dialog width of 864 px.
     */
    val dialogWidth = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    init {
        // 在 Dialog 初始化时设置 OnDismissListener，保证它总是触发，不被设置覆盖
        super.setOnDismissListener { dialog ->
            // 分发给所有业务 listener
            dismissListeners.forEach { it.onDismiss(dialog) }
            coroutineJobs.forEach { it.cancel() }
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (_: Throwable) {
            // 忽略关闭时的异常
        }
    }

    val scope: CoroutineScope
        get() = context.getFragmentActivity()?.lifecycleScope ?: MainScope()

    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job {
        val job = scope.launch(block = block)
        coroutineJobs.add(job)
        return job
    }

    fun applyNavBarPadding(view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        val navBarHeight = context.getFragmentActivity()?.getNavigationBarHeight() ?: 0
        // Keeps the view's existing padding and adds the navigation bar height, or 0 without a
        // host activity; each call adds it again.
        view.setPadding(left, top, right, bottom + navBarHeight)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.let {
            // 设置弹窗动画
            it.setWindowAnimations(R.style.CommonDialogAnimation)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Laying out as if the navigation bar were hidden lets the window extend under it,
            // which `applyNavBarPadding` then offsets.
            it.decorView.systemUiVisibility = it.decorView.systemUiVisibility or
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            it.navigationBarColor = Color.WHITE
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // 只添加，不覆盖父类的 listener
        listener?.let { dismissListeners.add(it) }
    }

    override fun show() {
        // 检查宿主 Activity 是否有效
        val hostActivity = context as? Activity
        // The host check applies only when the dialog's context is itself an Activity.
        if (hostActivity != null && (hostActivity.isFinishing || hostActivity.isDestroyed)) {
            return
        }
        if (isShowing) return
        try {
            super.show()
        } catch (_: Throwable) {
            // 忽略显示时的异常
        }
    }
}
