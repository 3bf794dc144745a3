/*
 * Copies picked image URIs to local files, compresses them on the IO dispatcher, and opens the
 * picture translation screen with the results and the current language pair.
 */
package com.tools.app.ui

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.App
import com.cysalio.translate.master.ui.PicTranslate
import com.tools.app.common.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.zibin.luban.Luban

internal class ImageUriCollector(
    private val uriList: List<Uri>,
    private val fragment: MainFragment
) {
    operator fun invoke() {
        val paths = mutableListOf<String>()
        for (uri in uriList) {
            val path = FileUtils.copyUriToFile(App.instance, uri)
            // URIs that fail to copy are skipped and do not count toward the limit.
            if (path!=null) {
                paths.add(path)
            }
            // The check runs after adding, so the loop stops at 13 paths: the 13th copy makes the
            // size 13, which exceeds 12.
            if (paths.size>12) {
                break
            }
        }
        // Compress the picked images before opening the picture translation screen
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val files = try {
                Luban.with(fragment.requireHostActivity())
                    .load(paths)
                    .get()
            } catch (e: Throwable) {
                // Any compression failure yields an empty list, so the screen is not opened.
                null
            } ?: emptyList()
            if (files.isNotEmpty()) {
                PicTranslate.launch(
                    fragment.requireHostActivity(),
                    ArrayList(files.map { it.absolutePath }),
                    fragment.binding.langBar.getFromLang(),
                    fragment.binding.langBar.getToLang(),
                    "photo",
                    null
                )
            }
        }
    }
}
