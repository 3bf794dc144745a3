/*
 * Shows a centered dialog that displays a phone number and, on OK, opens the system dialer with
 * that number filled in, without placing a call. Close dismisses the dialog; OK leaves it open.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PhoneDialogBinding
import com.tools.app.base.BaseDialog
import com.tools.app.common.setRoundCorners

class PhoneDialog(
    context: Context,
    phone: String
) : BaseDialog(context) {

    private val binding = PhoneDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.view.setRoundCorners(10f)
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.phone.text = phone
        binding.ok.setOnClickListener {
            // runCatching swallows any failure to start the dialer, such as when no activity
            // handles ACTION_DIAL, so the tap then does nothing.
            runCatching {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.setData(Uri.parse("tel:$phone"))
                // NEW_TASK allows starting the activity when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            val lp = attributes
            lp.width = dialogWidth
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
    }
}
