/*
 * Builds a centered, round-cornered confirmation dialog whose title, message and confirm button
 * are filled in through chained setters, each returning the same instance. Cancel only dismisses.
 * The confirm button is styled by a numeric type, then runs the caller's listener before the
 * dialog closes.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CommonDialogBinding
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.setRoundCorners

class ConfirmDialog(
    private val context: Context
) : BaseDialog(context) {

    private val binding = CommonDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.setRoundCorners(10f)
        binding.cancel.setOnClickListener {
            dismiss()
        }
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setContent(content: String): ConfirmDialog {
        binding.content.text = content
        return this
    }

    /**
     * Type 0 and 1 pick one of two text-color and background pairs; any other value leaves the
     * button's layout styling. Each call replaces the previous click listener.
     */
    fun setConfirmButton(text: String, type: Int = 0, clicked: View.OnClickListener? = null): ConfirmDialog {
        binding.confirm.text = text
        when (type) {
            0 -> {
                binding.confirm.setTextColor(context.resources.getColor(R.color.F1174FF))
                binding.confirm.background = context.resources.getDrawable(R.drawable.dialog_confirm_bg_v7)
            }
            1 -> {
                binding.confirm.setTextColor(context.resources.getColor(R.color.white))
                binding.confirm.background = context.resources.getDrawable(R.drawable.dialog_confirm_bg_2_v7)
            }
        }
        binding.confirm.setOnClickListener {
            // The listener runs while the dialog is still showing, then the dialog is dismissed
            // even if no listener was given.
            clicked?.onClick(it)
            dismiss()
        }
        return this
    }

    fun setTitleText(title: String): ConfirmDialog {
        binding.title.text = title
        return this
    }
}
