/*
 * Fetches a URL with ApiTranslator.downloadClient and writes the body to path. It sets resultPath
 * only after copyTo returns, and leaves it untouched on a non-success response. Any exception is
 * printed and the file at path is deleted.
 */
package com.tools.app.request

import com.tools.app.utils.FileDeleter
import kotlin.jvm.internal.Ref
import okhttp3.Request
import java.io.FileOutputStream

internal suspend fun simpleDownload(
    url: String,
    path: String,
    resultPath: Ref.ObjectRef<String?>
) = runCatching {
    val httpClient = ApiTranslator.downloadClient
    val req = Request.Builder().url(url).get().build()
    val resp = httpClient.newCall(req).execute()
    if (resp.isSuccessful) {
        // Clears any earlier file at path before writing.
        FileDeleter.delete(path)
        val ins = resp.body?.byteStream()
        val fos = FileOutputStream(path)
        ins?.let {
            it.use { `is` ->
                fos.use {
                    `is`.copyTo(it)
                    resultPath.element = path
                }
            }
        }
    }
}.onFailure { e ->
    e.printStackTrace()
    FileDeleter.delete(path)
}
