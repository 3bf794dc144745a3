/*
 * Streams a file from a URL to a local path, then marks the task complete.
 */
package com.tools.app.request

import com.tools.app.utils.FileDeleter
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request

internal class OfflinePackageWriter(
    private val url: String,
    private val path: String,
    private val listener: TaskState
) {
    suspend operator fun CoroutineScope.invoke() {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        val response = ApiTranslator.downloadClient.newCall(request)
            .execute()
        if (!response.isSuccessful) {
            throw IllegalStateException("response not success")
        }
        // Any file already at the path is removed before writing.
        FileDeleter.delete(path)
        response.body?.byteStream()?.use {
            FileOutputStream(path).use { out ->
                val buffer = ByteArray(4096)
                var read = it.read(buffer)
                // read returns -1 at end of stream, ending the loop; ensureActive after each
                // 4096-byte chunk lets cancellation stop the copy partway.
                while (read >= 0) {
                    out.write(buffer, 0, read)
                    read = it.read(buffer)
                    ensureActive()
                }
                // These run only after the whole body is copied, so progress jumps straight to 1
                // and success becomes true before onStop reads it.
                listener.progress = 1f
                listener.success = true
                listener.onStop()
            }
        } ?: throw NullPointerException("response body is null")
    }
}
