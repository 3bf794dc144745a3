/*
 * Shows a bottom upload sheet with two actions. One logs the "doc_other" event, opens the
 * ExportExplain screen and closes the sheet. The other runs the caller's upload callback.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.ExportExplain
import com.tools.app.R
import com.tools.app.base.BaseDialog
import app.ui.binding.UploadDocDialogBinding

class UploadDialog(private val context: Context, private val upload: () -> Unit) : BaseDialog(context) {

    private val binding = UploadDocDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.moreContent.setOnClickListener(::onExportExplainClick)
        binding.upload.setOnClickListener(::onUploadClick)
        // Window setup matches the other bottom sheets: a transparent navigation bar, full width,
        // wrap-content height and the bottom slide animation.
        window?.apply {
            @Suppress("DEPRECATION")
            setNavigationBarColor(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    private fun onExportExplainClick(view: View) {
        FunReportSdk.getInstance().onEvent("doc_other")
        // startActivity uses the dialog's context. The screen is started before the sheet is
        // dismissed.
        context.startActivity(Intent(context, ExportExplain::class.java))
        dismiss()
    }

    /**
     * Unlike the explain action, this does not dismiss the dialog, so closing it is left to the
     * callback or the caller.
     */
    private fun onUploadClick(view: View) = upload()

}
