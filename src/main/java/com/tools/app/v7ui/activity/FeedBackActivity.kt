/*
 * Collects free-text feedback and an optional contact, then reports both through FunReportSdk.
 * onCreate inflates the layout and wires the buttons. Submit trims both fields and rejects empty
 * feedback with a toast. Otherwise it sends the feedback, confirms it and closes.
 */
package com.tools.app.v7ui.activity

import android.os.Bundle
import android.view.View
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityFeedbackBinding
import com.lalala.translate.tools.DimenUtils
import com.tools.app.App
import com.tools.app.R
import com.tools.app.base.BaseActivity

class FeedBackActivity : BaseActivity() {

    private val binding by lazy { ActivityFeedbackBinding.jyfyd(layoutInflater) }

    override fun isSwipeBackEnabled() = true

    private fun bindViews() {
        binding.apply {
            closeButton.setOnClickListener(::onCloseClick)
            // The tips text has the app name filled into its format string.
            tipsText.text = App.getInstance().getString(R.string.feedback_tips, App.getInstance().getString(
                R.string.app_name))
            submitButton.setOnClickListener(::onSubmitClick)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSubmitClick(view: View) {
        val feedback = binding.feedbackInput.text.toString().trim()
        // Whitespace-only input counts as empty because of the trim above.
        if (feedback.isEmpty()) {
            DimenUtils.showToast(R.string.plz_input_feedback_text)
            return
        }
        // The contact is not checked, so an empty value is sent as it is.
        val contract = binding.contactInput.text.toString().trim()
        // Feedback and contact travel as a map under the "feedback" name.
        FunReportSdk.jyfyb().jyfyk("feedback", 0.0, FunReportSdk.PaymentCurrency.CNY, mapOf("content" to feedback, "contact" to contract))
        DimenUtils.showToast(R.string.feedback_suc)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindViews()
    }
}
