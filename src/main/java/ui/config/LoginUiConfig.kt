package ui.config

import ui.callback.LoginListener
import ui.callback.StringSupplier

/**
 * 登录 UI 配置
 */
class LoginUiConfig {

    /**
     * 登录启用
     */
    var enabled = true

    /**
     * 调试开关，默认 false
     */
    var debug = false

    /**
     * 字符串内容提供者
     */
    var provider: StringSupplier? = null

    /**
     * 登录事件监听，始终为 null
     */
    val listener: LoginListener? = null

    /**
     * Shows the protocol section; true by default.
     */
    var protocolVisible = true

    /**
     * Shows the SMS login entry; true by default.
     */
    var smsVisible = true

}
