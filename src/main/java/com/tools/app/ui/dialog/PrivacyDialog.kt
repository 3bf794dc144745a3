/*
 * Builds a consent dialog entirely in its constructor and reports the user's choice through
 * callback. The body text joins three parts: step1_1 formatted with the app name, then step1_2,
 * then step1_3. Two ranges inside step1_2 become clickable spans that open the user agreement and
 * the privacy policy. LinkMovementMethod makes those spans respond to taps. Either button
 * dismisses the dialog before the callback runs.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.isPermissionNoteShown
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import app.ui.binding.PrivacyStep1Binding

class PrivacyDialog(context: Context, callback: (Boolean) -> Unit) : BaseDialog(context) {

    init {
        val binding = PrivacyStep1Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val listener = View.OnClickListener { onButtonClick(binding, callback, it) }
        binding.reject.setOnClickListener(listener)
        binding.accept.setOnClickListener(listener)
        val stringBuilder = SpannableStringBuilder(
            context.getString(
                R.string.splash_privacy_step1_1,
                context.getString(R.string.app_name)
            )
        )
        // Both clickable ranges lie inside the step1_2 text appended here
        val index = stringBuilder.length
        stringBuilder.append(context.getString(R.string.splash_privacy_step1_2))
        // Offsets count from where step1_2 starts. If step1_1 is 30 characters, this span covers
        // characters 31 to 34 of the full text. Rewording step1_2 can therefore misplace both
        // links.
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the default link drawing from super and only replaces the color with
                // colorPrimary.
                ds.color = ContextCompat.getColor(this@PrivacyDialog.context, R.color.colorPrimary)
            }
        }, index + 1, index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@PrivacyDialog.context, R.color.colorPrimary)
            }
        }, index + 8, index + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.append(context.getString(R.string.splash_privacy_step1_3))
        binding.content.text = stringBuilder
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        for (view in listOf(binding.cameraTitle, binding.cameraDesc, binding.audioTitle, binding.audioDesc)) {
            // The camera and audio notes appear only when isPermissionNoteShown() is true.
            view.visibility = if (isPermissionNoteShown()) View.VISIBLE else View.GONE
        }
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable())
        }
        // With both cancel paths disabled, back presses and outside taps do nothing, so the two
        // buttons are the way to close the dialog and trigger the callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun onButtonClick(
        binding: PrivacyStep1Binding,
        callback: (Boolean) -> Unit,
        it: View
    ) {
        dismiss()
        // Only the accept button yields true. Reject, or any other view routed here, yields false.
        when (it) {
            binding.accept -> callback.invoke(true)
            else -> callback.invoke(false)
        }
    }
}
