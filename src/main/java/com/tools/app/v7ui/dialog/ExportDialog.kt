package com.tools.app.v7ui.dialog

import android.content.ComponentName
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.common.shareFiles
import com.tools.app.common.showToast
import com.tools.app.request.ImageTranslateResult
import com.tools.app.ui.dialog.BottomPanelDialog
import com.tools.pay.PaySdk
import app.ui.binding.ShareMenuBinding

class ExportDialog(
    context: Context,
    private val results: List<ImageTranslateResult>
) : BottomPanelDialog(context) {

    /**
     * Set only by createContentView; while it is still null, the safe call in initListeners
     * attaches nothing, so content creation has to run before listeners are wired.
     */
    private var binding: ShareMenuBinding? = null

    override fun createContentView(): View {
        val binding = ShareMenuBinding.inflate(LayoutInflater.from(context))
        this.binding = binding
        return binding.root
    }

    override fun initListeners() {
        binding?.apply {
            wechat.setOnClickListener { onWeChatShareClick(it) }
            wechatPyq.setOnClickListener { onWeChatTimelineClick(it) }
            more.setOnClickListener { onSystemShareClick(it) }
            qq.setOnClickListener { onQqShareClick(it) }
            sina.setOnClickListener { onWeiboShareClick(it) }
        }
    }

    private fun onWeChatShareClick(view: View) {
        // The install check goes through PaySdk.isChannelInstalled(0) rather than AppUtils, unlike
        // the QQ and Weibo handlers; the toast puts the pay_sdk_wx_app name into
        // please_install_app_first.
        if (PaySdk.isChannelInstalled(0)) {
            shareFiles(
                list = results,
                type = "image/*",
                componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            )
        } else {
            showToast(
                App.instance.getString(
                    R.string.please_install_app_first,
                    App.instance.getString(R.string.pay_sdk_wx_app)
                )
            )
        }
    }

    private fun onWeChatTimelineClick(view: View) {
        // Same check and toast as the chat share; only the target activity differs,
        // ShareToTimeLineUI instead of ShareImgUI.
        if (PaySdk.isChannelInstalled(0)) {
            shareFiles(
                list = results,
                type = "image/*",
                componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
            )
        } else {
            showToast(
                App.instance.getString(
                    R.string.please_install_app_first,
                    App.instance.getString(R.string.pay_sdk_wx_app)
                )
            )
        }
    }

    private fun onSystemShareClick(view: View) {
        // No install check here because no specific app is targeted.
        shareFiles(
            list = results,
            type = "image/*"
        )
    }

    private fun onQqShareClick(view: View) {
        // The package checked is the same one named in the ComponentName, so the share is only
        // attempted when that package is present.
        if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            shareFiles(
                list = results,
                type = "image/*",
                componentName = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
            )
        } else {
            showToast(
                App.instance.getString(
                    R.string.please_install_app_first,
                    App.instance.getString(R.string.share_qq)
                )
            )
        }
    }

    private fun onWeiboShareClick(view: View) {
        if (AppUtils.isAppInstalled("com.sina.weibo")) {
            shareFiles(
                list = results,
                type = "image/*",
                componentName = ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity")
            )
        } else {
            showToast(
                App.instance.getString(
                    R.string.please_install_app_first,
                    App.instance.getString(R.string.share_sina)
                )
            )
        }
    }
}
