/*
 * A callable that downloads the translated document from its destination url to external storage
 * under its title.
 */
package com.tools.app.v7ui.activity

import com.tools.app.common.FileUtils
import com.tools.app.db.DocTranslation

/**
 * Downloads the translated document to external storage.
 */
internal class SaveDocAction(
    private val fragment: MainFragment7, private val translation: DocTranslation
) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is no longer attached when this runs.
        FileUtils.downloadToExternalStorage(
            fragment.requireContext(),
            translation.dstUrl,
            translation.title,
            DocDownloadListener(fragment, translation)
        )
    }
}
