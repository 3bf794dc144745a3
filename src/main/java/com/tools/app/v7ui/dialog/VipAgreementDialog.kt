/*
 * Shows a full-width bottom dialog that asks the user to accept the VIP terms before paying. The
 * agreement text is a span string in which the terms part opens the terms screen. Paying dismisses
 * the dialog first, then invokes the caller's pay callback. The dialog can be cancelled by back
 * press or by touching outside.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AgreeDialogBinding
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.openVipTerms
import com.blankj.utilcode.util.SpanUtils

class VipAgreementDialog(
    context: Context,
    private val payCallback: () -> Unit
) : BaseDialog(context) {

    private val binding = AgreeDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // setClickSpan applies to the text appended just before it, so only the terms string is
        // clickable, not the leading agreement prompt.
        binding.agreeText.text = SpanUtils.with(binding.agreeText)
            .append(context.getString(R.string.vip_check_tip_agree))
            .append(context.getString(R.string.vip_terms))
            .setClickSpan(TermsClickableSpan(context))
            .create()
        binding.payButton.setOnClickListener {
            // Dismissing before the callback closes the dialog before any payment flow the
            // callback starts.
            dismiss()
            payCallback()
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.apply {
            addFlags(Int.MIN_VALUE)
            navigationBarColor = Color.WHITE

            // The slide animation comes from the base module's style resources, which pairs with
            // the bottom gravity set below.
            setWindowAnimations(com.tools.app.base.R.style.BottomDialogAnimation)
            setBackgroundDrawable(ColorDrawable())
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            attributes = lp
        }
    }

    /**
     * Holds the dialog's context so a tap on the terms text can open the terms page.
     */
    class TermsClickableSpan(private val context: Context) : ClickableSpan() {

        override fun onClick(widget: View) {
            openVipTerms(context)
        }
    }
}
