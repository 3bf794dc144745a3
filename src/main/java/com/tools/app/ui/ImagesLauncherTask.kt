/*
 * Copies each picked URI to a local file, collects the paths that succeed, then passes them to the
 * fragment on the main thread through its lifecycle scope.
 */
package com.tools.app.ui

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.App
import com.tools.app.common.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagesLauncherTask(private val uriList: List<Uri>, private val fragment: MainFragment4) {
    suspend operator fun invoke() {
        val pathList = arrayListOf<String>()

        for (uri in uriList) {
            val path = FileUtils.copyUriToFile(App.instance, uri)
            if (path != null) {
                pathList.add(path)
            }
            // The check runs after adding, so the loop stops once a 13th path is added and the
            // list holds at most 13 paths.
            if (pathList.size > 12) {
                break
            }
        }

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.handleSelectedImages(pathList)
        }
    }
}
