package com.tools.app.v7ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.lalala.translate.tools.AboutV7Binding
import com.lalala.translate.tools.AppPrefs
import com.lalala.translate.tools.DimenUtils
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.sendFeedback

class AboutV7Activity: BaseActivity() {

    override fun useImmersiveMode() = true

    // The binding's static inflate factory is looked up by name
    private val binding by lazy {
        AboutV7Binding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as AboutV7Binding
    }

    /**
     * Time of the previous tap in milliseconds. It starts at 0, so the first tap always begins a
     * new count at 1.
     */
    private var lastClickTime = 0L
    private var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.versionText.text = "V2.1.4"

        binding.feedbackButton.setOnClickListener {
            sendFeedback(this)
        }

        binding.privacyButton.setOnClickListener {
            openPrivacyPolicy(this)
        }

        // Four taps, each within 500 ms of the previous one, enable debug mode
        binding.versionLayout.setOnClickListener {
            // A gap over 500 ms restarts the count. For example, taps at 0, 300, 700 and 1100 ms
            // reach 4 and fire, but a tap at 1300 after one at 700 starts again at 1.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                clickCount = 0
            }
            lastClickTime = System.currentTimeMillis()
            clickCount++
            if (clickCount >= 4) {
                // Resetting here makes a fifth quick tap start a new run instead of firing again.
                clickCount = 0
                AppPrefs.instance.setDebugEnabled(true)
                DimenUtils.showToast(getString(R.string.welcome_to_use, getString(R.string.app_name)))
            }
        }

        // An empty license_number leaves the license line blank instead of formatting it with
        // nothing.
        if (getString(R.string.license_number).isNotEmpty()) {
            binding.licenseText.text = getString(R.string.license, getString(R.string.license_number))
        } else {
            binding.licenseText.text = ""
        }

        if (getString(R.string.copyright).isNotEmpty()) {
            binding.copyrightView.visibility = View.VISIBLE
        } else {
            binding.copyrightView.visibility = View.GONE
        }
    }
}
