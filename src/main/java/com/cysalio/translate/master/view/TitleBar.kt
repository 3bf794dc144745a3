/*
 * A title bar layout that inflates a back icon, a title and a right-hand text, and styles them
 * from XML attributes during init. Setters let callers change the title, the right text and its
 * click handler, the title background and the back icon's visibility afterwards. Back clicks call
 * onBackPressed only when the inflating context is an Activity.
 */
package com.cysalio.translate.master.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tools.app.base.R
import app.ui.binding.TitleBarBinding

class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: TitleBarBinding

    init {
        binding = TitleBarBinding.inflate(LayoutInflater.from(context), this)
        applyAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Reads every attribute before recycling the typed array, then wires the back click.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0)
        // The background defaults to transparent when bg_color is not given.
        val backgroundColor = ta.getColor(R.styleable.TitleBar_bg_color, Color.TRANSPARENT)
        setBackgroundColor(backgroundColor)
        val backIcon = ta.getResourceId(R.styleable.TitleBar_left_icon, 0)
        // Resource id 0 means the attribute is unset, so the layout's own back icon stays.
        if (backIcon > 0) {
            binding.back.setImageResource(backIcon)
        }
        // getString returns null for an unset attribute, which leaves the text empty.
        binding.title.text = ta.getString(R.styleable.TitleBar_title)
        binding.rightText.text = ta.getString(R.styleable.TitleBar_right_text)
        val rightTextColor = ta.getColor(R.styleable.TitleBar_right_text_color, 0)
        // A colour of 0 counts as unset, so fully transparent cannot be chosen here and the
        // layout's colour is kept.
        if (rightTextColor != 0) {
            binding.rightText.setTextColor(rightTextColor)
        }
        val titleColor = ta.getColor(R.styleable.TitleBar_title_text_color, 0)
        if (titleColor != 0) {
            binding.title.setTextColor(titleColor)
        }
        ta.recycle()

        binding.back.setOnClickListener { onBackClick(context, it) }
    }

    /**
     * If the context is not an Activity instance, the click is ignored.
     */
    private fun onBackClick(context: Context, it: View) {
        if (context is Activity) {
            context.onBackPressed()
        }
    }

    /**
     * GONE removes the back icon from layout rather than just hiding it.
     */
    fun setBackVisible(visible: Boolean) {
        binding.back.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    // 设置标题
    fun setTitle(title: CharSequence) {
        binding.title.text = title
    }

    /**
     * Takes a string resource id, unlike the CharSequence overload.
     */
    fun setTitle(res: Int) {
        binding.title.setText(res)
    }

    // 调整标题背景
    fun setTitleBackground(res: Int) {
        binding.title.setBackgroundResource(res)
    }

    // 设置右侧文本
    fun setRightText(text: String) {
        binding.rightText.text = text
    }

    // 设置右侧文本点击事件
    fun setRightTextClick(listener: OnClickListener) {
        // Replaces any listener previously set on the right text.
        binding.rightText.setOnClickListener(listener)
    }
}
