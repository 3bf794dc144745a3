/*
 * Shows a centred login prompt whose icon, title, button text and button tint depend on the
 * channel number, and starts UIHelper.loginWithPayChannel only after the user ticks the agreement
 * box. The init block inflates the binding, styles it for the channel, wires the four click
 * targets and sizes the window. The channel and success callback are not stored as fields: the OK
 * listener captures them and passes them straight to the login call.
 */
package com.tools.app.ui.dialog

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.ui.binding.AuthDialogBinding
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.UIHelper
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.setRoundCorners
import com.tools.app.common.showToast

class LoginChannelDialog(
    private val activity: Activity,
    payChannel: Int,
    onSuccess: (() -> Unit)?
) : BaseDialog(activity) {
    private val binding: AuthDialogBinding = AuthDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.getRoot())
        binding.getRoot().setRoundCorners(10f)

        // Only channels 5 and 7 restyle the dialog. Any other value keeps the icon, title and
        // button look from the inflated layout, but the OK button still passes that value on to
        // the login call.
        when (payChannel) {
            5 -> {
                binding.icon.setImageResource(R.drawable.ic_pl_huawei_login)
                binding.title.setText(R.string.pl_login_huawei)
                binding.ok.setText(R.string.huawei_one_key_login)
                binding.ok.setBackgroundTintList(
                    ColorStateList.valueOf(
                        Color.parseColor("#FC454F")
                    )
                )
            }

            7 -> {
                binding.icon.setImageResource(R.drawable.ic_pl_honor_login)
                binding.title.setText(R.string.str_pl_honor_login_title)
                binding.ok.setText(R.string.honor_one_key_login)
                binding.ok.setBackgroundTintList(
                    ColorStateList.valueOf(
                        Color.parseColor("#256FFF")
                    )
                )
            }
        }

        binding.close.setOnClickListener { v: View -> this.onCancelClick(v) }
        binding.ok.setOnClickListener { view: View -> this.onLoginClick(payChannel, onSuccess, view) }
        binding.userAgreement.setOnClickListener { v: View -> this.onUserAgreementClick(v) }
        binding.privacy.setOnClickListener { v: View -> this.onPrivacyClick(v) }

        val window: Window? = getWindow()
        if (window != null) {
            // An empty ColorDrawable replaces the default window background so only the rounded
            // content shows. The width comes from dialogWidth on the base dialog, and the height
            // wraps the content.
            window.setBackgroundDrawable(ColorDrawable())
            val params: WindowManager.LayoutParams = window.getAttributes()
            params.width = dialogWidth
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.setAttributes(params)
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onLoginClick(payChannel: Int, onSuccess: (() -> Unit)?, view: View) {
        // Login depends on the agreement checkbox. When it is unchecked, a toast appears and the
        // dialog stays open, so the user can tick the box and tap again.
        if (!binding.checkBox.isChecked()) {
            showToast(R.string.pay_sdk_plz_agree_privacy)
            return
        }
        // The dialog is dismissed before login starts. onSuccess is passed through unchanged and
        // may be null.
        dismiss()
        UIHelper.loginWithPayChannel(activity, payChannel, onSuccess)
    }

    private fun onUserAgreementClick(v: View) {
        openUserAgreement(activity)
    }

    private fun onPrivacyClick(v: View) {
        openPrivacyPolicy(activity)
    }
}
