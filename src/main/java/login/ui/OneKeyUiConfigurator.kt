/*
 * Sets up the carrier one-key login authorization page on a PhoneNumberAuthHelper and opens
 * protocol pages in an in-app web activity. Construction takes the style bean from
 * OneKeyLoginStyle and then applies attributes from the activity. setupAuthUi installs the click
 * handler and clears earlier registrations. It then adds the custom layout and a cancel button for
 * the privacy second dialog, and last sets the whole AuthUIConfig. openProtocolPage removes the
 * protocol symbols that setupAuthUi wraps around protocol names and hands the url and title to the
 * web activity.
 */
package login.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import phonelogin.ui.OneKeyLoginStyle

/**
 * The constructor parameters are not declared as properties, so the activity and authHelper used
 * by the methods below are the ones held by LoginPageBase.
 */
class OneKeyUiConfigurator(activity: Activity, authHelper: PhoneNumberAuthHelper) : LoginPageBase(activity, authHelper) {

    /**
     * Initializers and init blocks run in declaration order, so defaultStyle is read before
     * applyAttributes(activity) runs, and uiBean keeps the reference obtained at that moment.
     */
    private val uiBean: OneKeyUiBean = OneKeyLoginStyle.defaultStyle
    init {
        OneKeyLoginStyle.applyAttributes(activity)
    }

    /**
     * Launches PhoneLoginWebClientActivity with every extra from the bundle; openProtocolPage
     * fills it with the url and title keys.
     */
    private fun startWebActivity(bundle: Bundle) {
        activity.startActivity(Intent(activity, PhoneLoginWebClientActivity::class.java)
            .apply {
                putExtras(bundle)
            }
        )
    }
    /**
     * 配置一键登录授权页：自定义布局、二次弹窗返回按钮及授权页样式。
     */
    fun setupAuthUi() {
        // Inside apply, this is the auth helper, so the handlers are given
        // this@OneKeyUiConfigurator to reach the configurator itself.
        authHelper.apply {
            setUIClickListener(AuthClickHandler(this@OneKeyUiConfigurator))
            // Drops the XML and view registrations for both the auth page and the privacy dialog,
            // so each call registers its layout and cancel button from an empty state.
            removeAuthRegisterXmlConfig()
            removeAuthRegisterViewConfig()
            removePrivacyAuthRegisterViewConfig()
            removePrivacyRegisterXmlConfig()
            // API level 26 gets a different orientation value. The same value goes to
            // applyOrientation here and to setScreenOrientation in the config, which keeps the two
            // consistent.
            val orientation = if (Build.VERSION.SDK_INT == 26) 3 else 7
            applyOrientation(orientation)
            // Evaluates to 458, which is passed to setDialogHeight for the bottom-anchored dialog.
            val dialogHeight = 340 + 56 + 62

            // Registers the custom layout as the authorization page's XML config, together with a
            // LoginViewDelegate that holds this configurator.
            addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.pl_layouyt_onekey_login_new, LoginViewDelegate(this@OneKeyUiConfigurator))
                    .build()
            )

            // 112 by 46 dp are the same numbers given to setPrivacyAlertBtnWidth and
            // setPrivacyAlertBtnHeigth, so the cancel button matches the confirm button aligned to
            // the right. The 19 dp left and 12 dp top margins place it inside the dialog.
            var rlCancelParam = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(112f),
                DisplayUtils.dpToPx(46f),
            )
            rlCancelParam.setMargins(
                DisplayUtils.dpToPx(19f),
                DisplayUtils.dpToPx(12f),
                0,
                0
            )
            rlCancelParam.addRule(RelativeLayout.ALIGN_LEFT,RelativeLayout.TRUE)
            // Built in code from the bean's text, color and drawable. A malformed color string
            // makes parseColor throw here, after the click listener and layout have already been
            // registered.
            val cancelTv = TextView(activity).apply {
                text = uiBean.secondDialogBtnCancelText
                setTextColor(Color.parseColor(uiBean.secondDialogBtnCancelTextColor))
                gravity = Gravity.CENTER
                background = uiBean.secondDialogBtnCancelBackground
                setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f)
                typeface = Typeface.DEFAULT_BOLD
                layoutParams = rlCancelParam
            }
            // Attaches the cancel view to the privacy second dialog under the key "cancel_dialog";
            // taps reach QuitPrivacyClickListener, which holds the configurator.
            addPrivacyAuthRegistViewConfig(
                "cancel_dialog",
                AuthRegisterViewConfig.Builder().setView(cancelTv)
                    .setRootViewId(2)
                    .setCustomInterface(QuitPrivacyClickListener(this@OneKeyUiConfigurator))
                    .build()
            )

            // Protocol names are wrapped in the left and right protocol symbols, the same pair set
            // as the vendor prefix and suffix, and openProtocolPage strips them again. Each
            // parseColor runs while this chain is evaluated, so one bad bean color throws before
            // setAuthUIConfig is reached. The privacy alert shows protocol names in protocolColor,
            // matching the main page, and the surrounding text in secondDialogContentColor.
            setAuthUIConfig(AuthUIConfig.Builder()
                //协议
                .setPrivacyOffsetY(110) //隐私栏垂直方向偏移量
                .setAppPrivacyOne(
                    R.string.str_pl_left_protocol_symbol.string() + uiBean.userProtocolName + R.string.str_pl_right_protocol_symbol.string(),
                    PhoneLoginHelper.mProtocolParams.userProtocolUrl
                )
                .setAppPrivacyTwo(
                    R.string.str_pl_left_protocol_symbol.string() + uiBean.privacyProtocolName + R.string.str_pl_right_protocol_symbol.string(),
                    PhoneLoginHelper.mProtocolParams.privacyProtocolUrl
                )
                .setAppPrivacyColor(Color.parseColor(uiBean.protocolContentColor), Color.parseColor(uiBean.protocolColor))
                .setLogBtnToastHidden(true) //登录按钮不可用的时候是否隐藏toast提示
                .setPrivacyMargin(16) //隐私栏左右两边边距
                .setUncheckedImgPath(uiBean.unselectedIconPath) //隐私栏未选中状态的checkbox选中图片
                .setCheckedImgPath(uiBean.selectedIconPath) //隐私栏选中状态的checkbox选中图片
                .setBottomNavColor(Color.WHITE) //底部导航栏色值
                .setStatusBarColor(Color.TRANSPARENT) //状态栏颜色
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true) //导航栏不显示返回按钮
                .setSwitchAccHidden(true) // 隐藏切换按钮
                .setPrivacyState(false) // 进入页面是否自动勾选协议框
                .setLogoHidden(true)



                .setNumFieldOffsetY(18) //手机号码栏垂直方向偏移量(y)
                .setNumberSizeDp(30) //手机号字体大小
                .setNumberColor(
                    Color.parseColor(uiBean.phoneNumberColor)) //手机号字体颜色
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                .setSloganOffsetY(62) //认证品牌垂直方向偏移量
                .setSloganTextSizeDp(12) //认证品牌字体大小
                .setSloganTextColor(Color.parseColor(uiBean.phoneAuthColor)) //slogan颜色
                .setSwitchAccHidden(true) // 隐藏切换按钮


                .setLogBtnOffsetY(160) //登录按钮垂直方向偏移量
                .setLogBtnHeight(52) //登录按钮高度
                .setLogBtnMarginLeftAndRight(16) //登录按钮左右边距
                .setLogBtnTextSizeDp(16) //登录按钮dp字体大小
                .setLogBtnText(uiBean.loginBtnText) //登录按钮文字
                .setLogBtnTextColor(Color.parseColor(uiBean.loginBtnTextColor))  //登录按钮的字体颜色
                .setLogBtnBackgroundPath(uiBean.loginBtnColorBackgroundFilePath) // 登录按钮的背景路径


                .setLightColor(true)

                .setPageBackgroundPath("dialog_one_key_page_background")
                .setAuthPageActIn("in_activity", "out_activity") //动画实现
                .setAuthPageActOut("in_activity", "out_activity") //动画实现
                .setVendorPrivacyPrefix(R.string.str_pl_left_protocol_symbol.string()) // 运营商协议名称前缀
                .setVendorPrivacySuffix(R.string.str_pl_right_protocol_symbol.string())
                .setDialogHeight(dialogHeight) // 弹窗的高度
                .setDialogBottom(true) //弹窗的位置
                .setScreenOrientation(orientation)
                .setPrivacyAlertIsNeedShow(true) // 设置二次弹窗
                .setPrivacyAlertIsNeedAutoLogin(true) // 是否需要自动登录
                .setPrivacyAlertMaskIsNeedShow(true) //是否需要显示隐私页蒙层
                .setPrivacyAlertAlignment(Gravity.CENTER) //弹窗居中
                .setPrivacyAlertBackgroundColor(Color.WHITE) // 背景色
                .setPrivacyAlertWidth(290) // 宽度
                .setPrivacyAlertHeight(192) // 高度
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8)) //圆角
                .setPrivacyAlertMaskAlpha(0.65f)
                .setPrivacyAlertTitleTextSize(16) // 标题大小
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false) // 隐私运营商协议详细弹窗关闭按钮
                .setPrivacyAlertTitleContent(uiBean.secondDialogTitleText) // 标题文本
                .setPrivacyAlertTitleColor(Color.parseColor(uiBean.secondDialogTitleColor)) // 标题文本颜色
                .setPrivacyAlertTitleOffsetY(26) // 标题头部偏移
                .setPrivacyAlertContentTextSize(14) // 内容文本大小
                .setPrivacyAlertContentColor(Color.parseColor(uiBean.protocolColor)) // 内容协议文本颜色
                .setPrivacyAlertContentBaseColor(Color.parseColor(uiBean.secondDialogContentColor))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(Gravity.CENTER) // 内容布局方式
                .setPrivacyAlertContentVerticalMargin(14) // 内容上下间隙
                .setPrivacyAlertBtnTextColor(Color.parseColor(uiBean.secondDialogBtnDoneTextColor)) // 按钮文本颜色
                .setPrivacyAlertBtnBackgroundImgPath(uiBean.secondDialogBtnDoneBackgroundFilePath) // 按钮图片
                .setPrivacyAlertBtnTextSize(16) // 按钮大小文本
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin(DisplayUtils.dpToPx(20f))
                .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT)) // 按钮布局方式
                .setPrivacyAlertBtnContent(uiBean.secondDialogBtnDoneText) // 按钮文本
                .setPrivacyAlertEntryAnimation("in_activity") // 运营商隐私协议二次弹出窗进入动画
                .setPrivacyAlertExitAnimation("out_activity") // 运营商隐私协议二次弹出窗退出动画
                .create()
            )

        }
    }

    /**
     * Every occurrence of the left and right protocol symbols is removed from the title, so left
     * symbol + name + right symbol becomes just the name; the url passes through unchanged.
     */
    fun openProtocolPage(url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title
            .replace(R.string.str_pl_left_protocol_symbol.string(), "")
            .replace(R.string.str_pl_right_protocol_symbol.string(), ""))
        // startWebActivity runs on a newly started thread, so this method returns before the
        // activity launch is requested.
        kotlin.concurrent.thread { startWebActivity(bundle) }
    }
}
