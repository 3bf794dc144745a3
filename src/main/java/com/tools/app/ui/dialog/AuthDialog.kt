/*
 * Shows a centered login dialog with links to the user agreement and privacy policy pages, and
 * starts a PaySdk login only after the agreement checkbox is ticked. The init block wires the four
 * click handlers and sizes the window. On login success, an account sync is launched in the
 * dialog's scope and the dialog then dismisses itself. On failure it stays open and shows a toast.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lalala.translate.tools.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.CommonUtils
import com.tools.app.common.openPrivacyPolicyPage
import com.tools.app.common.openUserAgreementPage
import com.tools.pay.PaySdk
import databinding.AuthDialogBinding
import kotlinx.coroutines.launch
import listener.LoginListener

class AuthDialog(context: Context) : BaseDialog(context) {

    private val binding = AuthDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        CommonUtils.setCornerRadius(binding.root, 10f)

        binding.close.setOnClickListener(this::onCloseClick)
        binding.login.setOnClickListener {
            onLoginClick(context, it)
        }
        binding.userAgreement.setOnClickListener {
            openUserAgreement(context, it)
        }
        binding.privacyPolicy.setOnClickListener {
            openPrivacyPolicy(context, it)
        }

        window?.let {
            // An empty ColorDrawable is transparent, so it replaces the default window background
            // and the corner radius set on the root view stays visible.
            it.setBackgroundDrawable(ColorDrawable())
            val layoutParams = it.attributes
            layoutParams.width = dialogWidth()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }
    }

    // Logging in is only allowed once the user has accepted the privacy terms
    private fun onLoginClick(context: Context, view: View) {
        if (binding.agreeCheckBox.isChecked) {
            PaySdk.login(context.getString(R.string.wx_app_id), object : LoginListener {
                override fun onStart() {
                }

                override fun onSuccess() {
                    // The launched sync is not awaited, so the success toast and dismiss run right
                    // away without waiting for it to finish.
                    scope().launch {
                        PaySdk.syncAccount()
                    }
                    CommonUtils.showToast(R.string.login_success)
                    dismiss()
                }

                // The dialog is left open so the user can try again. The error code and message
                // are not shown to the user.
                override fun onFailure(errorCode: Int, errMsg: String) {
                    CommonUtils.showToast(R.string.pay_sdk_login_fail)
                }
            })
        } else {
            CommonUtils.showToast(R.string.pay_sdk_plz_agree_privacy)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun openUserAgreement(context: Context, view: View) {
        openUserAgreementPage(context)
    }

    private fun openPrivacyPolicy(context: Context, view: View) {
        openPrivacyPolicyPage(context)
    }
}
