/*
 * Shows a modal loading spinner that spins an image and closes itself if it stays open too long.
 * onStart starts the rotation and a 30-second timeout, and onStop cancels both. Because of this,
 * every show restarts the timer and every dismiss clears it. Back presses and outside taps cannot
 * close it, so callers must dismiss it themselves unless the timeout fires first.
 */
package phonelogin.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.tools.app.base.BaseDialog
import databinding.DialogLoadingBinding

/**
 * 展示Loading
 */
 internal class LoadingDialog(context: Context) : BaseDialog(context) {
    /**
     * The handler is bound to the main looper, so the timeout runnable calls dismiss on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val binding = DialogLoadingBinding.inflate(layoutInflater)

    private var rotateAnimator: ObjectAnimator? = null

    init {
        setContentView(binding.root)

        // 初始化 loading 动画
        rotateAnimator = ObjectAnimator.ofFloat(binding.ivLoading, View.ROTATION, 0f, 360f).apply {
            // One full turn takes 2000 ms. With linear interpolation, RESTART and INFINITE, it
            // spins 0→360° at a steady speed until onStop cancels it.
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }

        val window = window

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A ColorDrawable with no color is transparent, which removes the default dialog
            // frame. Passing 0 to setWindowAnimations turns off the enter and exit animations.
            window.setBackgroundDrawable(ColorDrawable())
            window.setWindowAnimations(0)
        }

         // 禁止点击取消
        setCancelable(false)
        // With both flags off, only the caller or the timeout can close the dialog.
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()

        rotateAnimator?.start()

        // 30s后超时机制
        handler.removeCallbacks(dismissRunnable)
        // The earlier removeCallbacks stops a second onStart from queuing a duplicate timeout, so
        // at most one is pending.
        handler.postDelayed(dismissRunnable, 30_000)
    }

    override fun onStop() {
        super.onStop()
        rotateAnimator?.cancel()
        // Removing the timeout here stops it from firing after the dialog has already been hidden.
        handler.removeCallbacks(dismissRunnable)
    }

    /**
     * Passing null leaves the current message text unchanged.
     */
    fun setMessage(message: String?) {
        message?.let {
            binding.tvMessage.text = it
        }
    }

    /**
     * The runnable is declared after init, which is fine because only onStart and onStop use it,
     * and they run after construction.
     */
    private val dismissRunnable = Runnable {
        this.dismiss()
    }
}
