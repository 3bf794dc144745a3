/*
 * Handles the result of an environment check. On success it logs the payload, parses it and, only
 * when the code is 600024, launches the block from envRetry() on the main dispatcher. A failure is
 * only logged.
 */
package login.ui

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class EnvCheckListener : TokenResultListener {
    override fun onTokenSuccess(s: String) {
        try {
            LoginLog.log("PhoneLoginHelper", "初始化时检查环境成功 checkEnvAvailable true：$s")
            val tokenRet = TokenRet.fromJson(s)
            if ("600024" == tokenRet.code) {
                MainScope().launch(Dispatchers.Main, block = envRetry())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTokenFailed(s: String) {
        LoginLog.log(
            "PhoneLoginHelper",
            "初始化时检查环境失败 checkEnvAvailable false：$s"
        )
    }
}
