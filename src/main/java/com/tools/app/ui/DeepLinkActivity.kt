/*
 * Takes an opened or shared file URI and copies it into the cache on the io dispatcher. It then
 * passes the local file URI and the intent's MIME type to the main screen, or to the splash screen
 * if privacy terms are not yet accepted.
 */
package com.tools.app.ui

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.lalala.translate.tools.AppSettings
import com.lalala.translate.tools.DispatcherProvider
import com.tools.app.App
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeepLinkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("DeepLink", "deepLink scheme=${intent?.scheme} uri=${intent?.data} type=${intent?.type}")

        // With no data URI there is nothing to import, so the activity closes at once.
        val uri = intent?.data ?: return finish()
        MainScope().launch(DispatcherProvider.io) {
            try {
                val app = App.app
                // Only the last path segment of the reported name is kept, and an empty, "." or
                // ".." result falls back to a generated name.
                val fileName = FileUtils.getFileName(app, uri)
                    ?.let { File(it).name }
                    ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: run {
                    val mimeType = intent?.type
                    // A type missing from the map gives an empty extension, so the generated name
                    // then ends with a dot.
                    val ext = MimeTypes.mimeExtensions[mimeType] ?: ""
                    "文档${System.currentTimeMillis()}.$ext"
                }
                val path = FileUtils.copyToCache(app, uri, fileName)
                Log.e("DeepLink", "copy to cache : $path")
                if (path != null) {
                    if (AppSettings.isPrivacyAccepted()) {
                        MainActivity.start(app, Uri.fromFile(File(path)), intent?.type)
                    } else {
                        SplashActivity.start(app, Uri.fromFile(File(path)), intent?.type)
                    }
                }
                finish()
            } catch (e: Throwable) {
                // failures are ignored
            }
        }
    }

}
