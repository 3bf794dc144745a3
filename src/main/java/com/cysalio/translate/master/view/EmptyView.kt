/*
 * A ConstraintLayout that inflates an empty-state layout with an icon, a tip text and a button,
 * fills the icon and tip from XML attributes with default fallbacks, and lets callers change them
 * at runtime. setOnRetryListener shows or hides the button, and button clicks call whichever
 * listener is stored.
 */
package com.cysalio.translate.master.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tools.app.base.R
import app.ui.binding.EmptyViewBinding

class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: EmptyViewBinding

    private var retryListener: (() -> Unit)? = null

    init {
        binding = EmptyViewBinding.inflate(LayoutInflater.from(context), this)
        // The typed array must be recycled, which happens below once every attribute has been
        // read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0)
        // When the attribute is absent, the icon falls back to R.drawable.empty and the tip to
        // R.string.empty_no_data_tips.
        val icon = ta.getResourceId(R.styleable.EmptyView_empty_icon, R.drawable.empty)
        binding.icon.setImageResource(icon)
        val tips = ta.getResourceId(R.styleable.EmptyView_empty_text, R.string.empty_no_data_tips)
        binding.tips.setText(tips)
        ta.recycle()

        binding.button.setOnClickListener { onRetryClick(it) }
    }

    /**
     * Does nothing while no listener is set.
     */
    private fun onRetryClick(view: View) {
        retryListener?.invoke()
    }

    // 设置图标资源
    fun setIcon(resId: Int) {
        binding.icon.setImageResource(resId)
    }

    // 设置提示文字内容
    fun setTips(tips: String) {
        binding.tips.text = tips
    }

    // 设置按钮文字
    fun setButtonText(text: String) {
        binding.button.text = text
    }

    // 设置提示文字的颜色
    fun setTipsColor(color: Int) {
        binding.tips.setTextColor(color)
    }

    /**
     * Button visibility follows the listener: null hides the button with GONE, so it takes no
     * space.
     */
    fun setOnRetryListener(listener: (() -> Unit)?) {
        binding.button.visibility = if (listener != null) {
            VISIBLE
        } else {
            GONE
        }
        retryListener = listener
    }
}
