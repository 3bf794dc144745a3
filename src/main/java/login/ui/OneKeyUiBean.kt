package login.ui

import android.graphics.drawable.Drawable

/**
 * Every color field is passed to Color.parseColor by OneKeyUiConfigurator, so each must be a
 * parseable color string such as "#RRGGBB"; an unparseable value throws IllegalArgumentException
 * while the auth page is being built. The Drawable fields are set directly on views rather than
 * loaded by path.
 */
data class OneKeyUiBean(
    val phoneNumberColor: String,       // 手机号颜色
    val phoneAuthColor: String,         // 认证品牌文字颜色
    val selectedIconPath: String,       // 选中框
    val unselectedIconPath: String,     // 未选中框
    val userProtocolName: String,       // 用户服务协议名称
    val privacyProtocolName: String,    // 隐私协议协议名称
    val protocolContentColor: String,   // 协议文字颜色
    val protocolColor: String,          // 协议名称颜色
    val loginBtnColorBackgroundFilePath: String, // 一键登录按钮背景路径
    val loginBtnText: String,           // 一键登录按钮文本
    val loginBtnTextColor: String,      // 一键登录按钮文本颜色
    val smsLoginContentText: String,   //短信登录文本
    val smsLoginContentColor: String,   //短信登录背景色
    val smsIcon: Drawable, //短信登录按钮图标

    val secondDialogTitleText: String, //二次弹窗标题
    val secondDialogTitleColor: String, //二次弹窗标题颜色
    val secondDialogContentColor: String, //二次弹窗内容颜色
    val secondDialogBtnDoneText: String, //二次弹窗确定按钮文本
    val secondDialogBtnDoneTextColor: String, //二次弹窗确定按钮文本颜色
    val secondDialogBtnDoneBackgroundFilePath: String, //二次弹窗确定按钮背景
    val secondDialogBtnCancelBackground: Drawable, //二次弹窗返回按钮背景
    val secondDialogBtnCancelText: String,             //二次弹窗返回按钮文本
    val secondDialogBtnCancelTextColor: String,        //二次弹窗返回按钮文本颜色
)
