/*
 * Handles both outcomes of a one-key login token request, working through shared state on
 * OneKeyLoginStyle and PhoneLoginHelper. On failure it closes the loading UI, then either reports
 * the error and falls back to the note login screen or, for code 700000, reports a cancel. It then
 * resets debugEnabled and detaches itself. On success, code 600001 sets debugEnabled, which later
 * picks the failure report style. Code 600000 stores the token and launches loginFlow with a
 * CallbackHolder built for this activity.
 */
package login.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import phonelogin.ui.OneKeyLoginStyle
import login.callback.PhoneLoginApi

internal class LoginTokenListener(val activity: Activity) : TokenResultListener {
    override fun onTokenFailed(s: String) {
        LoginLog.log("PhoneLoginHelper", "onTokenFailed：$s")
        PhoneLoginHelper.mLoadDialogCallback
        OneKeyLoginStyle.eventListener?.dismiss()
        OneKeyLoginStyle.eventListener = null
        OneKeyLoginStyle.authHelper?.hideLoginLoading()
        try {
            val tokenRet = TokenRet.fromJson(s)
            // A null TokenRet or null code still counts as an error and is reported as "-2". For
            // example, a payload with code 600011 reaches onAuthFailure("600011") and then the
            // note login screen.
            if ("700000" != tokenRet?.code) {
                // debugEnabled is only set to true by a 600001 success, so the detailed report
                // with code and message is sent only after that. Otherwise just the code is passed
                // on.
                if (OneKeyLoginStyle.debugEnabled) {
                    PhoneLoginHelper.mPlCallback?.onAuthErrorDetail(
                        "one_key_login",
                        tokenRet?.code ?: "-2",
                        tokenRet?.code ?: "-2",
                        tokenRet?.msg ?: ""
                    )
                } else {
                    PhoneLoginHelper.mPlCallback?.onAuthFailure(
                        tokenRet?.code ?: "-2"
                    )
                }
                PlNoteLoginActivity.launchNoteLogin(activity, 4)
            } else {
                PhoneLoginHelper.mPlCallback?.onAuthCancel("one_key_login")
            }
        } catch (e: Exception) {
            // A payload that fails to parse still opens the note login screen, so the user is
            // never left without a login path.
            e.printStackTrace()
            LoginLog.log("PhoneLoginHelper", "onTokenFailed catch Exception：" + e.message)
            PlNoteLoginActivity.launchNoteLogin(activity, 4)
        }
        // Runs after every failure path, including the catch, so the next attempt starts with
        // debugEnabled false and no listener attached to the auth helper.
        OneKeyLoginStyle.debugEnabled = false
        OneKeyLoginStyle.authHelper?.quitLoginPage()
        OneKeyLoginStyle.authHelper?.setAuthListener(null)
    }

    override fun onTokenSuccess(s: String) {
        PhoneLoginHelper.mLoadDialogCallback
        OneKeyLoginStyle.eventListener?.dismiss()
        OneKeyLoginStyle.eventListener = null
        try {
            val tokenRet = TokenRet.fromJson(s)
            if ("600001" == tokenRet.code) {
                PhoneLoginHelper.mPlCallback?.onAuthPageClose()
                LoginLog.log("PhoneLoginHelper", "唤起授权页成功：$s")
                OneKeyLoginStyle.debugEnabled = true
            }
            if ("600000" == tokenRet.code) {
                LoginLog.log("PhoneLoginHelper", "获取token成功")
                OneKeyLoginStyle.token = tokenRet.token
                val requestParm = OneKeyLoginRequestBean()
                requestParm.accessToken = OneKeyLoginStyle.token
                // If mRetrofit is null, no login request is made, but the token is still stored
                // and the listener is still detached below.
                val apiService = PhoneLoginHelper.mRetrofit?.create(PhoneLoginApi::class.java)
                apiService?.let {
                    val scope = MainScope()
                    val dispatcher = Dispatchers.IO
                    // The three handlers are bound here so both loginFlow and the exception
                    // handler below act on the same holder.
                    val callbackHolder = CallbackHolder().apply {
                        onSuccess = onSuccessAction(it, requestParm)
                        onFailure = onFailureAction(activity)
                        onCancel = onCancelAction(activity)
                    }
                    // The coroutine starts on MainScope. The IO dispatcher is handed to loginFlow
                    // instead of being used for the launch, and the holder is installed as the
                    // coroutine's exception handler element.
                    scope.launch(
                        ExceptionHandlerElement(CoroutineExceptionHandler.Key, callbackHolder),
                        block = loginFlow(dispatcher, callbackHolder)
                    )
                }
                // Logs only whether a token exists, never its value.
                LoginLog.log(
                    "PhoneLoginHelper",
                    "token = " + (if (OneKeyLoginStyle.token == null) "null" else "***")
                )
                // Detaching happens only after a 600000 result; a 600001 result keeps the listener
                // attached so the token result can still arrive.
                OneKeyLoginStyle.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            LoginLog.log("PhoneLoginHelper", "onTokenSuccess catch Exception" + e.message)
            e.printStackTrace()

            PlNoteLoginActivity.launchNoteLogin(activity, 4)
        }
    }
}
