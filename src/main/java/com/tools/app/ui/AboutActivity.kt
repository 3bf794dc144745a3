package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.lalala.translate.tools.ActivityAboutBinding
import com.lalala.translate.tools.AppSettings
import com.lalala.translate.tools.showToast
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement

/**
 * 关于界面
 */
class AboutActivity : BaseActivity() {

    // The binding's static inflater is looked up by name and invoked reflectively
    private val binding by lazy {
        // Because this is lazy, inflation waits until its first use in onCreate instead of running
        // when the activity is constructed.
        ActivityAboutBinding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityAboutBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.apply {
            versionText.text = "V2.1.4"
            userAgreementLink.setOnClickListener {
                openUserAgreement(this@AboutActivity)
            }
            privacyLink.setOnClickListener {
                openPrivacyPolicy(this@AboutActivity)
            }
            versionView.setOnClickListener {
                // A gap over 500 ms starts the count again. For example, taps at 0, 300, 600 and
                // 900 ms reach four and unlock, but a 700 ms pause drops the count back to one.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    clickCount = 0
                }
                lastClickTime = System.currentTimeMillis()
                clickCount++
                if (clickCount >= 4) {
                    // After the reset, four more quick taps unlock and toast again.
                    clickCount = 0
                    AppSettings.setUnlocked(true)
                    showToast(getString(R.string.welcome_to_use, getString(R.string.app_name)))
                }
            }
            // When the license number is empty, the text is cleared instead of filled with a blank
            // number.
            if (getString(R.string.license_number).isNotEmpty()) {
                licenseText.text = getString(R.string.license, getString(R.string.license_number))
            } else {
                licenseText.text = ""
            }
            if (getString(R.string.copyright).isNotEmpty()) {
                copyright.visibility = View.VISIBLE
            } else {
                copyright.visibility = View.GONE
            }
        }
    }

    private var clickCount = 0
    private var lastClickTime = 0L


    override fun isEdgeToEdge(): Boolean = true
}
