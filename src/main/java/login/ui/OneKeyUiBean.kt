/*
 * Holds the styling values for the one-key login page and its second privacy dialog: colors as
 * strings, image paths or names, button texts and two Drawables. OneKeyUiConfigurator reads one
 * instance of it when it builds the authorization page.
 */
package login.ui

import android.graphics.drawable.Drawable

/**
 * Every color field that OneKeyUiConfigurator reads goes through Color.parseColor. That call
 * accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything else,
 * so one malformed value stops setupAuthUi.
 */
data class OneKeyUiBean(
    var phoneNumberColor: String,       // 手机号颜色
    var phoneAuthColor: String,         // 认证品牌文字颜色
    var selectedIconPath: String,       // 选中框
    var unselectedIconPath: String,     // 未选中框
    var userProtocolName: String,       // 用户服务协议名称
    var privacyProtocolName: String,    // 隐私协议协议名称
    var protocolContentColor: String,   // 协议文字颜色
    var protocolColor: String,          // 协议名称颜色
    var loginBtnColorBackgroundFilePath: String, // 一键登录按钮背景路径
    var loginBtnText: String,           // 一键登录按钮文本
    var loginBtnTextColor: String,      // 一键登录按钮文本颜色
    var smsLoginContentText: String,   //短信登录文本
    var smsLoginContentColor: String,   //短信登录背景色
    var smsIcon: Drawable, //短信登录按钮图标

    var secondDialogTitleText: String, //二次弹窗标题
    var secondDialogTitleColor: String, //二次弹窗标题颜色
    var secondDialogContentColor: String, //二次弹窗内容颜色
    var secondDialogBtnDoneText: String, //二次弹窗确定按钮文本
    var secondDialogBtnDoneTextColor: String, //二次弹窗确定按钮文本颜色
    var secondDialogBtnDoneBackgroundFilePath: String, //二次弹窗确定按钮背景
    var secondDialogBtnCancelBackground: Drawable, //二次弹窗返回按钮背景
    var secondDialogBtnCancelText: String,             //二次弹窗返回按钮文本
    var secondDialogBtnCancelTextColor: String,        //二次弹窗返回按钮文本颜色
)
