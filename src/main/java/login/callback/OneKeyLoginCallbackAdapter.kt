/*
 * Implements every OneKeyLoginCallback event as an empty body, so it ignores all events until a
 * subclass overrides them. Being open, it lets a listener override only the events it cares about
 * instead of all fifteen.
 */
package login.callback

/**
 * @desc OneKeyLoginCallbackAdapter
 */
open class OneKeyLoginCallbackAdapter : OneKeyLoginCallback {
    override fun onAuthStart(type: String) {

    }

    override fun onAliAuthError(aliCode: String, aliMsg: String) {

    }

    override fun onAuthSuccess(type: String) {

    }

    override fun onAuthFailure(type: String) {

    }

    override fun onAuthCancel(type: String) {

    }

    override fun onAuthClick(type: String) {

    }

    override fun onAuthPageClose() {

    }

    /**
     * Detailed errors are ignored here too. A subclass must override this, or onAuthError, to see
     * failure codes and reasons.
     */
    override fun onAuthErrorDetail(
        type: String,
        code: String,
        reason: String,
        msg: String
    ) {

    }

    override fun onAuthShow(type: String) {

    }

    override fun onAuthDismiss() {

    }

    override fun onAuthOther(type: String) {

    }

    override fun onAuthLoginCancel() {

    }

    override fun onAuthError(code: String, reason: String, msg: String) {

    }

    override fun onAliPayLoginClick(type: String) {

    }

    override fun onWeChatLoginClick(type: String) {

    }

}
