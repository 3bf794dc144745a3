/*
 * Wraps a File as an OkHttp request body that streams the file's bytes when the request is
 * written, rather than loading them into memory first.
 */
package com.tools.app.request

import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

fun File.toRequestBody(mediaType: MediaType?): RequestBody {
    val file = this
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return mediaType
        }

        /**
         * OkHttp uses this as the Content-Length. File.length() returns 0 for a missing file.
         */
        override fun contentLength(): Long {
            return file.length()
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            // Each write opens a fresh source, and use closes it even if copying throws.
            file.source().use { sink.writeAll(it) }
        }
    }
}
