/*
 * Shows a full-width bottom sheet with a download button. Tapping the button runs the download
 * callback passed in by the caller and then dismisses the sheet.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tools.app.R
import com.tools.app.base.BaseDialog
import app.ui.binding.UnsupportDialogBinding

class DownloadDialog(private val context: Context, private val download: () -> Unit) : BaseDialog(context) {

    private val binding = UnsupportDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.download.setOnClickListener(::onDownloadClick)
        // A transparent navigation bar, an empty background drawable and bottom gravity with width
        // MATCH_PARENT make the sheet slide in flush with the bottom edge.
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

    private fun onDownloadClick(view: View) {
        // The callback runs before dismiss, so it still executes while the dialog is showing.
        download()
        dismiss()
    }

}
