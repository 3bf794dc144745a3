package com.cysalio.translate.master.a.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.AboutBinding2
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPreferences
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.showToast

class AboutV7 : BaseActivity() {

    /**
     * Inflated on first access, which happens at setContentView in onCreate.
     */
    private val binding: AboutBinding2 by lazy {
        AboutBinding2.inflate(layoutInflater)
    }

    /**
     * Tap count and the time of the last tap are kept between clicks so onVersionClick can detect
     * a fast run of taps.
     */
    private var clickCount = 0

    private var lastClickTime = 0L

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.aboutClose.setOnClickListener { onBackClick(it) }

        binding.appVersion.text = "V2.1.3"

        binding.userAgreement.setOnClickListener { onFirstOptionClick(it) }
        binding.privacy.setOnClickListener { onSecondOptionClick(it) }
        binding.logo.setOnClickListener { onVersionClick(it) }

        // An empty license_number leaves the license line blank instead of formatting the template
        // with nothing.
        if (getString(R.string.license_number).isNotEmpty()) {
            binding.license.text = getString(R.string.license, getString(R.string.license_number))
        } else {
            binding.license.text = ""
        }

        if (getString(R.string.copyright).isNotEmpty()) {
            binding.copyright.visibility = View.VISIBLE
        } else {
            binding.copyright.visibility = View.GONE
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // Four taps, each within 500 ms of the previous one, enable screenshots
    private fun onVersionClick(view: View) {
        // Worked example: taps at 0, 300, 700 and 1100 ms count 1, 2, 3, 4 and set the flag. A 600
        // ms gap resets the count to 0, so that tap counts as 1. The first tap ever always resets,
        // because lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            clickCount = 0
        }
        lastClickTime = System.currentTimeMillis()
        clickCount++
        if (clickCount >= 4) {
            // Reset so that the next unlock again needs a fresh run of four taps.
            clickCount = 0
            AppPreferences.canScreenShot = true
            showToast(getString(
                R.string.welcome_to_use,
                getString(R.string.app_name)
            ))
        }
    }

    private fun onFirstOptionClick(view: View) {
        openUserAgreement(this)
    }

    private fun onSecondOptionClick(view: View) {
        openPrivacyPolicy(this)
    }
}
