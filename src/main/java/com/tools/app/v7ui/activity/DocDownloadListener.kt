/*
 * Reports the outcome of a document download as a toast: a fixed failure message, or a success
 * message.
 */
package com.tools.app.v7ui.activity

import com.tools.app.R
import com.tools.app.common.FileUtils
import com.tools.app.common.showToast
import com.tools.app.db.DocTranslation

internal class DocDownloadListener(
    private val fragment: MainFragment7,
    private val translation: DocTranslation
) :
    FileUtils.Companion.DownloadListener2 {
    override fun onProgress(progress: Double) {
    }

    override fun onFailure() {
        showToast(R.string.doc_download_fail)
    }

    override fun onSuccess(path: String) {
        // The success text is built from the translation's title and the downloads directory path,
        // not from the path passed in.
        showToast(fragment.getString(R.string.doc_download_success, translation.title, FileUtils.getDownloadsDirPath()))
    }
}
