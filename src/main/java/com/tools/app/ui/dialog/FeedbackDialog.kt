/*
 * Bottom panel that collects feedback text and an optional contact, reports them as an analytics
 * event, and then closes.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.view.View
import app.ui.binding.FeedbackBinding2
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.common.getScreenHeight
import com.tools.app.common.showToast
import kotlin.math.roundToInt

class FeedbackDialog(context: Context) : BottomPanelDialog(context) {
    private var feedbackBinding: FeedbackBinding2? = null

    override fun createContentView(): View {
        feedbackBinding = FeedbackBinding2.inflate(layoutInflater)
        return feedbackBinding!!.root
    }

    /**
     * The panel takes 95% of the screen height, rounded, so a 2000 px screen gives 1900.
     */
    override val panelHeight: Int get() = (getScreenHeight(App.instance) * 0.95).roundToInt()

    override fun initListeners() {
        feedbackBinding?.run {
            tip.text = App.instance.getString(R.string.feedback_tip, App.instance.getString(R.string.app_name))
            submit.setOnClickListener {
                onSubmitClick(this, this@FeedbackDialog, it)
            }
        }
    }

    companion object {
        private fun onSubmitClick(binding: FeedbackBinding2, dialog: FeedbackDialog, view: View) {
            val content = binding.contentInput.text.toString().trim()
            // Only the content is required. After trimming, whitespace-only input counts as empty
            // and the panel stays open.
            if (content.isEmpty()) {
                showToast(R.string.plz_input_feedback_text)
                return
            }
            val contact = binding.contactInput.text.toString().trim()
            // Feedback is sent as an onPurchase event named feedback with an amount of 0.0 in CNY,
            // with the text and contact carried in the extra map. The contact may be an empty
            // string.
            FunReportSdk.getInstance().onPurchase("feedback", 0.0, FunReportSdk.PaymentCurrency.CNY, mapOf("content" to content, "contact" to contact))
            showToast(R.string.feedback_suc)
            dialog.dismiss()
        }
    }
}
