/*
 * Shows a full-width bottom sheet asking the user to accept the VIP terms before paying. It has a
 * tappable terms link and a pay button that forwards to the supplied callback. The init block
 * inflates the binding, builds the agreement sentence and wires close and pay. It then anchors the
 * window at the bottom with the bottom-dialog animation and a white navigation bar.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.ui.binding.VipAgreeDialogBinding
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.openVipTerms
import com.blankj.utilcode.util.SpanUtils

class VipAgreementDialog(context: Context, payClick: () -> Unit) : BaseDialog(context) {
    private val binding: VipAgreeDialogBinding
    private val payCallback: () -> Unit

    init {
        this.payCallback = payClick
        this.binding = VipAgreeDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.getRoot())
        applyNavBarPadding(binding.getRoot())

        binding.close.setOnClickListener { v: View -> this.onCloseClick(v) }
        // The sentence is built as a prefix followed by the terms label. setClickSpan applies to
        // the most recently appended piece, so only the terms label opens the VIP terms.
        binding.agreeText.setText(
            SpanUtils.with(binding.agreeText)
                .append(context.getString(R.string.vip_check_tip_agree))
                .append(context.getString(R.string.vip_terms))
                .setClickSpan(AgreementSpan(context))
                .create()
        )
        binding.payBtn.setOnClickListener { v: View -> this.onPayClick(v) }
        // Back cancels the sheet but a tap outside does not, so it stays open until close, back or
        // pay is used.
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        val window: Window? = getWindow()
        if (window != null) {
            // setNavigationBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setNavigationBarColor(Color.WHITE)
            window.setWindowAnimations(com.tools.app.base.R.style.BottomDialogAnimation)
            window.setBackgroundDrawable(ColorDrawable())
            val lp: WindowManager.LayoutParams = window.getAttributes()
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.setAttributes(lp)
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onPayClick(v: View) {
        // The sheet is closed before the callback runs, so the callback starts with this dialog
        // already dismissed.
        dismiss()
        payCallback()
    }

    /**
     * This is a nested class rather than an inner one. It holds its own context, so the span keeps
     * no reference to the dialog.
     */
    class AgreementSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            openVipTerms(context)
        }
    }
}
