/*
 * Copies picked image Uris into local files on the calling thread, then runs
 * launchImageTranslation with the resulting paths in a lifecycle-bound IO coroutine.
 */
package com.tools.app.v7ui.activity

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.App
import com.tools.app.common.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun MainFragment7.handlePickedImages(uriList: List<Uri>) {
    val pathList = arrayListOf<String>()
    // Uris that cannot be resolved to a file path are skipped
    uriList.forEach { uri ->
        FileUtils.copyUriToFile(App.instance, uri)?.also {
            pathList.add(it)
        }
    }
    // This still launches when every copy failed and pathList is empty.
    lifecycleScope.launch(Dispatchers.IO) {
        launchImageTranslation(pathList)
    }
}
