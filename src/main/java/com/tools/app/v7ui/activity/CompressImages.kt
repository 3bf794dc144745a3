/*
 * Compresses the given images with Luban and hands the compressed files' absolute paths on as a
 * photo entry.
 */
package com.tools.app.v7ui.activity

import top.zibin.luban.Luban

fun MainFragment7.compressImages(paths: ArrayList<String>) {
    // Any compression failure becomes an empty list, so nothing is forwarded.
    val results = runCatching {
        Luban.with(hostActivity).load(paths).get()
    }.getOrNull() ?: emptyList()
    if (results.isNotEmpty()) {
        val absolutePaths = results.map { file -> file.absolutePath }
        preparePictureEntry(ArrayList(absolutePaths), "photo")
    }
}
