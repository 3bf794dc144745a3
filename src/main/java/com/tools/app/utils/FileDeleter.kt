/*
 * Each helper stands alone and shares no state: delete ignores every failure, while
 * readRawResource lets an unknown resource id throw.
 */
package com.tools.app.utils

import android.content.Context
import java.io.File

/**
 * Small file helpers: delete a file or folder, test a cached file, read a raw resource as text.
 */
object FileDeleter {

    fun delete(path: String) {
        // deleteRecursively also removes a folder's contents. Its false result and any exception
        // are dropped, so the caller cannot tell whether the path is gone.
        runCatching { File(path).deleteRecursively() }
    }

    /** A cached file counts only when it exists and is not empty. */
    fun isCached(path: String): Boolean {
        if (path.isEmpty()) return false
        val file = File(path)
        // A folder, a missing path or a zero-byte file all give false.
        return file.isFile && file.length() > 0
    }

    fun readRawResource(context: Context, rawRes: Int): String {
        return context.resources.openRawResource(rawRes).bufferedReader().use { it.readText() }
    }
}
