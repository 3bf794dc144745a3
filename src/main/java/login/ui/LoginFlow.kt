/*
 * Builds the lambdas the one-key login runs. onSuccessAction starts the gateway request in the
 * given scope. onFailureAction and onCancelAction report through PhoneLoginHelper's callback, and
 * onFailureAction also opens the SMS page with type 4. loginFlow takes that request from a
 * CallbackHolder, awaits it on the dispatcher, and reports the outcome. envRetry only logs.
 */
package login.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import login.callback.PhoneLoginApi

/** Login type the gateway gets for a one-key (number-auth token) login. */
internal const val ONE_KEY_LOGIN_TYPE = 2

/**
 * The one-key login request: the number-auth token goes to the gateway's login.
 */
internal fun onSuccessAction(api: PhoneLoginApi, bean: OneKeyLoginRequestBean): (CoroutineScope) -> Deferred<OneKeyLoginResultBean> =
    { scope ->
        val params = PhoneLoginHelper.params
        scope.async { api.login(params.pkg, params.tk, "android", ONE_KEY_LOGIN_TYPE, bean) }
    }

/**
 * A failed request (network, server) falls back to the SMS-code login page, as a failed token does.
 */
internal fun onFailureAction(activity: Activity): (Throwable) -> Unit = { e ->
    LoginLog.log("PhoneLoginHelper", "one key login request fail: ${e.message}")
    PhoneLoginHelper.mPlCallback?.onAuthErrorDetail("one_key_login", "-1", "", e.message ?: "")
    PlNoteLoginActivity.launchNoteLogin(activity, 4)
}

/**
 * A cancel is reported but opens no fallback page, unlike a failure.
 */
internal fun onCancelAction(activity: Activity): (Throwable) -> Unit = {
    LoginLog.log("PhoneLoginHelper", "one key login request cancelled in ${activity.localClassName}")
    PhoneLoginHelper.mPlCallback?.onAuthCancel("one_key_login")
}

/**
 * Runs the request on the dispatcher, then answers on the caller's thread: a 200 reply signs the
 * user in (onAuthClick), any other reply is a login error with the server's reason.
 */
@Suppress("UNCHECKED_CAST")
internal fun loginFlow(dispatcher: CoroutineDispatcher, holder: CallbackHolder): suspend CoroutineScope.() -> Unit = {
    val request = holder.onSuccess as (CoroutineScope) -> Deferred<OneKeyLoginResultBean>
    val result = try {
        // The request is started in the dispatcher's scope and awaited there. Exceptions other
        // than cancellation are not caught here and leave loginFlow.
        withContext(dispatcher) { request(this).await() }
    } catch (e: CancellationException) {
        (holder.onCancel as? (Throwable) -> Unit)?.invoke(e)
        // Rethrowing lets the coroutine still end as cancelled after onCancel has run.
        throw e
    }
    if (result.isSuccess) {
        // The login pages are closed before onAuthClick is reported.
        PhoneLoginHelper.closeLoginPage()
        PhoneLoginHelper.mPlCallback?.onAuthClick("one_key_login")
    } else {
        // A null message gives the code text "null" and an empty error code and reason.
        val message = result.message
        PhoneLoginHelper.mPlCallback?.onAuthErrorDetail(
            "one_key_login", "${message?.code}", message?.errorCode ?: "", message?.message ?: ""
        )
    }
}

/**
 * Code 600024 of the environment check: one-key login can be used on this device.
 */
internal fun envRetry(): suspend CoroutineScope.() -> Unit = {
    LoginLog.log("PhoneLoginHelper", "one key login available")
}
