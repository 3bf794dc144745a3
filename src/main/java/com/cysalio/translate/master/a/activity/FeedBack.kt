/*
 * Collects feedback text and an optional contact, sends both through the reporting SDK, and closes
 * the screen.
 */
package com.cysalio.translate.master.a.activity

import android.os.Bundle
import app.ui.binding.FeedbackBinding2
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.showToast

class FeedBack : BaseActivity() {
    private val binding by lazy {
        FeedbackBinding2.inflate(layoutInflater)
    }

    private fun bindViews() {
        binding.feedbackClose.setOnClickListener {
            finish()
        }
        binding.tip.text=App.instance.getString(R.string.feedback_tips,App.instance.getString(R.string.app_name))
        binding.submit.setOnClickListener {
            // The input is trimmed, so whitespace alone counts as empty and is rejected with a
            // toast.
            val content=binding.contentInput.text.trim().toString()
            if(content.isEmpty()){
                showToast(R.string.plz_input_feedback_text)
                return@setOnClickListener
            }
            val contact=binding.contactInput.text.trim().toString()
            // Feedback is sent as a purchase event named "feedback" with amount 0.0 in CNY; the
            // content and the contact, which may be empty, go in the extra map.
            FunReportSdk.getInstance().onPurchase("feedback",
                0.0,
                FunReportSdk.PaymentCurrency.CNY, mapOf("content" to content,"contact" to contact)
                )
            showToast(R.string.feedback_suc)
            finish()
        }
    }

    override fun isTransparentStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindViews()
    }
}
