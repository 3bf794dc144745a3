package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import com.tools.app.base.BaseDialog
import app.ui.binding.PrivacyStep2Binding

/**
 * Second privacy step, shown after the terms were declined: accept goes back to the terms,
 * reject closes the app. Like PrivacyDialog it needs a choice; callback gets true only for accept.
 */
class PrivacyConfirmDialog(context: Context, callback: (Boolean) -> Unit) : BaseDialog(context) {

    init {
        val binding = PrivacyStep2Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.accept.setOnClickListener {
            dismiss()
            callback.invoke(true)
        }
        binding.reject.setOnClickListener {
            dismiss()
            callback.invoke(false)
        }
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable())
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
