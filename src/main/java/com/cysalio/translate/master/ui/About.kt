package com.cysalio.translate.master.ui

import android.os.Bundle
import android.view.View
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPreferences
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.showToast
import com.tools.app.common.showToast
import app.ui.binding.AboutBinding
import com.tools.pay.ui.VipAccountDialog
import features.FeatureFlags

class About : BaseActivity() {
    private val binding by lazy { AboutBinding.inflate(layoutInflater) }
    private fun onSupportClick(view: View) {
        openPrivacyPolicy(this)
    }

    private fun onAccountClick(view: View) {
        // The callback reports whether an account was found, and a matching toast is shown.
        VipAccountDialog(this) { success ->
            if (success) {
                showToast(R.string.pay_sdk_welcome_vip)
            } else {
                showToast(R.string.pay_sdk_failed_to_find_account)
            }
        }.show()
    }

    private var clickCount: Int = 0
    private var lastClickTime: Long = 0

    /**
     * A tap more than 500ms after the previous one resets the count, so each of the four taps must
     * follow the last within 500ms; taps at 0, 300, 600 and 900ms enable the preference on the
     * fourth, while a 700ms pause starts counting again from one.
     */
    private fun onVersionClick(view: View) {
        if (System.currentTimeMillis() - lastClickTime > 500) {
            clickCount = 0
        }
        lastClickTime = System.currentTimeMillis()
        if (++clickCount >= 4) {
            clickCount = 0
            AppPreferences.canScreenShot = true
            showToast(getString(R.string.welcome_to_use, getString(R.string.app_name)))
        }
    }

    private fun onPolicyClick(view: View) {
        openUserAgreement(this)
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.appVersion.text = "V2.1.3"
        binding.userAgreement.setOnClickListener(::onPolicyClick)
        binding.privacy.setOnClickListener(::onSupportClick)
        // The account entry is hidden unless the feature flag allows it, and its listener is
        // attached either way.
        binding.findAccount.visibility = if (FeatureFlags.isAccountEnabled()) View.VISIBLE else View.GONE
        binding.findAccount.setOnClickListener(::onAccountClick)
        binding.logo.setOnClickListener(::onVersionClick)

        // An empty license-number resource blanks the license line instead of formatting the
        // template with no value.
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
}
