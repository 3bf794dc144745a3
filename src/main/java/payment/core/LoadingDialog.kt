/*
 * Shows a dialog that cannot be cancelled and holds a tinted spinner image, which turns once every
 * two seconds while the dialog is started. onStart starts the rotation and schedules a dismissal
 * after 30 seconds on mainHandler. onStop cancels both, so each new show restarts the 30-second
 * timer.
 */
package payment.core

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.tools.pay.R

class LoadingDialog(context: Context) : BaseDialog(context) {
    private var rotateAnimator: ObjectAnimator? = null

    init {
        val imageView = ImageView(context).apply {
            setImageResource(R.drawable.pay_sdk_loading)
            setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
        }
        setContentView(imageView)

        rotateAnimator = ObjectAnimator.ofFloat(
            imageView, View.ROTATION, 0f, 360f
        ).apply {
            duration = 2000 // 2秒一圈
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A ColorDrawable with color 0 is transparent, so only the spinner image is visible.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(0)
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        rotateAnimator?.start()

        // 30秒后自动关闭加载框
        mainHandler.removeCallbacks(dismissRunnable)
        // Clearing first leaves a single pending dismissal even if onStart runs again before
        // onStop.
        mainHandler.postDelayed(dismissRunnable, 30_000)
    }

    override fun onStop() {
        super.onStop()
        rotateAnimator?.cancel()

        // 停止时移除后续关闭动作
        mainHandler.removeCallbacks(dismissRunnable)
    }

    /**
     * This is initialized after the init block. It is read only in onStart and onStop, which run
     * after construction.
     */
    private val dismissRunnable = Runnable {
        dismiss()
    }
}
