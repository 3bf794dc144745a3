/*
 * Receives an opened or shared content URI and copies it to a local file on an IO coroutine. It
 * then forwards the file URI and MIME type to Main if privacy has been accepted, or to Splash if
 * not, and closes itself.
 */
package com.cysalio.translate.master.ui

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.cysalio.translate.master.App
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPreferences
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeepLink : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(
            "DeepLink",
            "deepLink scheme=" + intent?.scheme + " uri=" + intent?.data + " type=" + intent?.type
        )

        // When the intent has no data, the elvis branch finishes the activity immediately.
        intent?.data?.apply {
            MainScope().launch(Dispatchers.IO) {
                try {
                    // Only the last path segment of the resolved name is kept, and empty, "." or
                    // ".." results are rejected.
                    var name = FileUtils.getFileName(App.instance, this@apply)
                        ?.let { File(it).name }
                        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                    if (name == null) {
                        // The fallback name is a fixed prefix, the current time in milliseconds
                        // and an extension looked up by the intent's MIME type, which stays empty
                        // when the type is not listed.
                        name = "文档${System.currentTimeMillis()}.${MimeTypes.supportedTypes[intent?.type] ?: ""}"
                    }
                    val filePath = FileUtils.copyUriToFile(App.instance, this@apply, name)
                    Log.e("DeepLink", "copy to cache : $filePath")
                    filePath?.also {
                        if (AppPreferences.isPrivacyAccepted) {
                            Main.start(App.instance, Uri.fromFile(File(it)), intent?.type)
                        } else {
                            Splash.start(
                                App.instance,
                                Uri.fromFile(File(it)),
                                intent?.type
                            )
                        }
                    }
                    // When copying yields no path, no screen is started, but the activity still
                    // finishes.
                    finish()
                } catch (_: Throwable) {
                }
            }
        } ?: finish()
    }
}
