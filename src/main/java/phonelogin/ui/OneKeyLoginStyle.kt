/*
 * Keeps process-wide one-key login state in a singleton: the UI configurator, environment-check
 * listener, auth helper, token, loading dialog, a debug switch, the theme parameter and a default
 * UI style. The default style's texts and drawables come from StyleResources when the object is
 * first accessed, while colors are hex strings and several icons and backgrounds are resource
 * names held as strings. applyAttributes overwrites single style fields from the theme named by
 * styleId, so styleId must be assigned before that call for any override to happen.
 */
package phonelogin.ui

import android.content.Context
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import login.callback.OneKeyLoginUIParam
import login.ui.EnvCheckListener
import phonelogin.dialog.LoadingDialog
import login.ui.OneKeyUiBean
import login.ui.OneKeyUiConfigurator
import login.ui.StyleResources

/**
 * As a Kotlin object, every field below is one shared instance for the whole process and keeps its
 * value until overwritten.
 */
internal object OneKeyLoginStyle {

    /**
     * These references start as null and stay so until a caller assigns them; nothing in this
     * object clears them.
     */
    var pageConfig: OneKeyUiConfigurator? = null
    var dialogConfig: EnvCheckListener? = null
    var authHelper: PhoneNumberAuthHelper? = null
    var token: String? = null
    var eventListener: LoadingDialog? = null
    var debugEnabled = false

    /**
     * A themeId of -1 marks no theme, and with it applyAttributes returns without touching
     * defaultStyle.
     */
    var styleId = OneKeyLoginUIParam(-1)

    /**
     * applyAttributes changes this instance in place, so its values reflect the last theme
     * applied.
     */
    val defaultStyle = OneKeyUiBean(
        phoneNumberColor = "#303233",
        phoneAuthColor = "#808080",
        selectedIconPath = "ic_one_key_login_selected",
        unselectedIconPath = "ic_one_key_login_unselect",
        userProtocolName = StyleResources.getString(R.string.str_pl_str_protocol),
        privacyProtocolName = StyleResources.getString(R.string.str_pl_privacy_policy),
        protocolContentColor = "#808080",
        protocolColor = "#2782FF",
        loginBtnColorBackgroundFilePath = "shape_one_key_login_btn_normal",
        loginBtnText = StyleResources.getString(R.string.str_pl_phone_one_key_login),
        loginBtnTextColor = "#FFFFFF",
        smsLoginContentText = StyleResources.getString(R.string.str_pl_code_login_title),
        smsLoginContentColor = "#808080",
        smsIcon = StyleResources.getDrawable(R.drawable.ic_pl_sms_login),

        secondDialogTitleText = StyleResources.getString(R.string.str_pl_verify_dialog_title),
        secondDialogTitleColor = "#000000",
        secondDialogContentColor = "#000000",
        secondDialogBtnDoneText = StyleResources.getString(R.string.str_pl_one_key_login_agree),
        secondDialogBtnDoneTextColor = "#FFFFFF",
        secondDialogBtnDoneBackgroundFilePath = "shape_second_dialog_done_btn",
        secondDialogBtnCancelBackground = StyleResources.getDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
        secondDialogBtnCancelText = StyleResources.getString(R.string.str_pl_one_key_login_cancel),
        secondDialogBtnCancelTextColor = "#999999",
    )

    // 从主题样式中读取属性，覆盖默认样式
    fun applyAttributes(context: Context) {
        if (styleId.themeId == -1) return
        // If the context has no theme, ta is null and every ?. read below is skipped, so all
        // defaults stay as they are.
        val ta = context.theme?.obtainStyledAttributes(styleId.themeId, R.styleable.pl_oneKey_login_attr)
        // getString yields null for an attribute the theme does not set, so each let overrides
        // only supplied values: a theme giving only phone number color "#FF0000" changes
        // phoneNumberColor and leaves phoneAuthColor at "#808080".
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)?.let {
            defaultStyle.phoneNumberColor = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)?.let {
            defaultStyle.phoneAuthColor = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)?.let {
            defaultStyle.selectedIconPath = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)?.let {
            defaultStyle.unselectedIconPath = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)?.let {
            defaultStyle.userProtocolName = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)?.let {
            defaultStyle.privacyProtocolName = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)?.let {
            defaultStyle.protocolContentColor = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)?.let {
            defaultStyle.protocolColor = it
        }

        // Like the icon paths, the button background is stored as a resource name string and is
        // not resolved to a drawable here.
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)?.let {
            defaultStyle.loginBtnColorBackgroundFilePath = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)?.let {
            defaultStyle.loginBtnText = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)?.let {
            defaultStyle.loginBtnTextColor = it
        }


        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)?.let {
            defaultStyle.smsLoginContentText = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)?.let {
            defaultStyle.smsLoginContentColor = it
        }
        // The SMS icon is read as a Drawable rather than a string and replaces the one
        // StyleResources supplied at initialization.
        ta?.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)?.let {
            defaultStyle.smsIcon = it
        }

        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)?.let {
            defaultStyle.secondDialogTitleText = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)?.let {
            defaultStyle.secondDialogTitleColor = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)?.let {
            defaultStyle.secondDialogContentColor = it
        }

        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)?.let {
            defaultStyle.secondDialogBtnDoneText = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)?.let {
            defaultStyle.secondDialogBtnDoneTextColor = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)?.let {
            defaultStyle.secondDialogBtnDoneBackgroundFilePath = it
        }

        // The cancel button background is likewise read as a Drawable, unlike the done button
        // background, which stays a name string.
        ta?.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)?.let {
            defaultStyle.secondDialogBtnCancelBackground = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)?.let {
            defaultStyle.secondDialogBtnCancelText = it
        }
        ta?.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)?.let {
            defaultStyle.secondDialogBtnCancelTextColor = it
        }
        // The TypedArray is returned to the pool only after the last read; reading ta after this
        // call is not allowed.
        ta?.recycle()
    }
}
