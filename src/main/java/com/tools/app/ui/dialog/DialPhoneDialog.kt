/*
 * Centered dialog that shows a phone number, with a close button and a dial button that opens the
 * system dialer prefilled with that number.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.ui.binding.PhoneDialogBinding
import com.tools.app.base.BaseDialog
import com.tools.app.common.setRoundCorners

class DialPhoneDialog(context: Context, phone: String) : BaseDialog(context) {
    private val binding = PhoneDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.setRoundCorners(10f)
        binding.close.setOnClickListener {
            onCloseClick(it)
        }
        binding.phone.text = phone
        binding.ok.setOnClickListener {
            onDialClick(phone, context, it)
        }
        // An empty ColorDrawable has color 0 and is fully transparent, so the rounded root keeps
        // its own corners visible.
        window?.run {
            // 设置弹窗背景颜色为透明
            setBackgroundDrawable(ColorDrawable())
            attributes.run {
                attributes.width = dialogWidth// 设置Dialog宽度
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.CENTER // 设置内容居中
                // Assigning the edited attributes back to the window is what applies the new
                // width, height and gravity.
                window?.attributes = attributes
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onDialClick(phone: String, context: Context, view: View) {
        // ACTION_DIAL only fills in the dialer and does not place the call, so phone "123" becomes
        // the URI tel:123. NEW_TASK lets a non-activity context start the dialer. runCatching
        // swallows any failure, such as no app handling the intent, and the dialog stays open.
        runCatching {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + phone)
            intent.data = data
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
