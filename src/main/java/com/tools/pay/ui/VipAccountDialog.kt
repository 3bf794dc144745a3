/*
 * The dialog builds its view in code: a title, an account field, a password field and an OK
 * button. One tap on OK starts a coroutine in the activity scope from PaySdkCore. That coroutine
 * calls Request.audit, reloads the profile only on success, and then reports to the callback.
 */
package com.tools.pay.ui

import android.app.Activity
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tools.pay.PaySdk
import com.tools.pay.PaySdkCore
import com.tools.pay.R
import com.tools.pay.net.Request
import kotlinx.coroutines.launch
import payment.core.BaseDialog

/**
 * "Find account": the user's account name and password go to the server's audit; when it accepts
 * them the profile is reloaded. The callback gets whether the account was found.
 */
class VipAccountDialog(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit,
) : BaseDialog(activity) {

    init {
        val name = EditText(activity).apply { setHint(R.string.pay_sdk_account_hint) }
        val pwd = EditText(activity).apply {
            setHint(R.string.pay_sdk_password_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val ok = Button(activity).apply { setText(R.string.ok) }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // These padding values are raw pixels, not dp.
            setPadding(48, 48, 48, 24)
            addView(TextView(activity).apply { setText(R.string.pay_sdk_find_account) })
            addView(name)
            addView(pwd)
            addView(ok)
        })
        ok.setOnClickListener {
            // The account is trimmed, but the password is kept exactly as typed.
            val account = name.text.toString().trim()
            val password = pwd.text.toString()
            // When either field is empty the tap does nothing: the dialog stays open and the
            // callback is not called.
            if (account.isEmpty() || password.isEmpty()) return@setOnClickListener
            // The dialog is dismissed before the request, so a second tap cannot start another
            // audit.
            dismiss()
            PaySdkCore.getActivityScope(activity).launch {
                val found = Request.audit(account, password)
                // The callback runs only after getUserProfile returns; a false result skips the
                // reload.
                if (found) PaySdk.getUserProfile()
                callback(found)
            }
        }
    }
}
