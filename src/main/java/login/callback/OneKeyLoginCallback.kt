/*
 * Lists every event a one-key login flow reports, such as start, show, click, success, failure,
 * cancel, dismiss and errors. It also covers Alipay and WeChat login taps. Most events carry a
 * type string, and error events add code, reason and message strings.
 */
package login.callback

/**
 * @desc OneKeyLoginCallback
 */
interface OneKeyLoginCallback {
    fun onAuthStart(type: String)
    fun onAliAuthError(aliCode: String, aliMsg: String)
    fun onAuthSuccess(type: String)
    fun onAuthFailure(type: String)
    fun onAuthCancel(type: String)
    fun onAuthClick(type: String)
    fun onAuthPageClose()
    fun onAuthErrorDetail(type: String, code: String, reason: String, msg: String)
    fun onAuthShow(type: String)
    fun onAuthDismiss()
    fun onAuthOther(type: String)
    fun onAuthLoginCancel()
    fun onAuthError(code: String, reason: String, msg: String)
    fun onAliPayLoginClick(type: String)
    fun onWeChatLoginClick(type: String)
}
