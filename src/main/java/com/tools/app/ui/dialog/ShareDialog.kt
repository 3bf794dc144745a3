/*
 * Bottom panel offering share, copy and save actions for a list of image translation results.
 * Actions that send one image use results[currentIndex].pasteImgPath, so currentIndex must be a
 * valid index into results. Copy and save walk every result. binding is set in createContentView,
 * which the base class calls before initListeners, so listeners attach to a non-null binding.
 */
package com.tools.app.ui.dialog

import android.content.ComponentName
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.common.copyToClipboard
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.shareFile
import com.tools.app.common.showToast
import com.tools.app.request.ImageTranslateResult
import com.tools.pay.PaySdk
import app.ui.binding.ShareBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FileSaver
import java.io.FileInputStream

class ShareDialog(
    context: Context,
    private val results: List<ImageTranslateResult>,
    private val currentIndex: Int,
) :
    BottomPanelDialog(context) {
    private var binding: ShareBinding? = null
    override fun createContentView(): View {
        val binding = ShareBinding.inflate(LayoutInflater.from(context))
        this.binding = binding
        return binding.root
    }

    override fun initListeners() {
        binding?.apply {
            wechat.setOnClickListener { shareToWeChat(it) }
            wechatPyq.setOnClickListener { shareToTimeline(it) }
            more.setOnClickListener { shareFile(it) }
            copy.setOnClickListener { copyAllText(it) }
            save.setOnClickListener { saveAllToDevice(it) }
        }
    }

    private fun shareToWeChat(view: View) {
        // Channel 0 is checked before the image is sent to an explicit component. When the check
        // fails, a toast asks the user to install the app instead.
        if (PaySdk.isChannelInstalled(0)) {
            shareFile(
                results[currentIndex].pasteImgPath,
                "image/*",
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            )
        } else {
            showToast(App.instance.getString(R.string.please_install_app_first, App.instance.getString(R.string.pay_sdk_wx_app)))
        }
    }

    private fun shareToTimeline(view: View) {
        if (PaySdk.isChannelInstalled(0)) {
            shareFile(
                results[currentIndex].pasteImgPath,
                "image/*",
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
            )
        } else {
            showToast(App.instance.getString(R.string.please_install_app_first, App.instance.getString(R.string.pay_sdk_wx_app)))
        }
    }

    private fun shareFile(view: View) {
        shareFile(results[currentIndex].pasteImgPath, "image/*")
    }

    private fun copyAllText(view: View) {
        val stringBuilder = StringBuilder()
        // Each result contributes sumSrc, a newline and sumDst, appended in list order. An empty
        // list copies an empty string.
        for (result in results) {
            stringBuilder.append(result.sumSrc).append("\n").append(result.sumDst)
        }
        copyToClipboard(stringBuilder.toString())
    }

    private fun saveAllToDevice(view: View) {
        // Without a FragmentActivity there is no lifecycle scope to run the save in, so the tap is
        // ignored.
        val activity = context.getFragmentActivity() ?: return
        ensureWriteStoragePermission(activity) {
            // Copying runs on the IO dispatcher, tied to the activity lifecycle. The success toast
            // appears only after every file is saved. An exception opening any path ends the loop
            // before the toast.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                for (result in results) {
                    val path = result.pasteImgPath
                    val inputStream = FileInputStream(path)
                    FileSaver.save(
                        inputStream,
                        App.instance,
                        AudioHelper.getFileName(path),
                        null
                    )
                }
                showToast(R.string.save_success)
            }
        }
    }
}
