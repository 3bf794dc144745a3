package com.tools.app.request

import okhttp3.MediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Custom ResponseBody for listening to download progress.
 *
 * @param url The request URL.
 * @param body The actual ResponseBody being read.
 * @param progressListener The listener to notify of progress.
 */
class ProgressResponseBody(
    val url: String,
    private val body: ResponseBody?,
    val progressListener: ProgressListener
) : ResponseBody() {

    /**
     * Returns -1 both when the length is unknown and when there is no body.
     */
    override fun contentLength(): Long {
        // contentLength could be -1 if unknown, or the actual length in bytes
        return body?.contentLength() ?: -1
    }

    override fun contentType(): MediaType? = body?.contentType()

    /**
     * Intercepts read() calls on the source, reporting progress accordingly.
     */
    override fun source(): BufferedSource {
        // With no body, an empty source is returned, so the reader sees end of stream at once and
        // no progress is reported.
        val actualSource = body?.source()
            ?: return "".toResponseBody().source()

        return object : ForwardingSource(actualSource) {
            // Running total across every read on this source; each call to source() creates a
            // fresh counter.
            private var totalBytesRead: Long = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                // A return of -1 means end of stream and must not be added to the total.
                val bytesRead = super.read(sink, byteCount)
                // If there's more data to be read
                if (bytesRead != -1L) {
                    totalBytesRead += bytesRead
                }
                // Report progress to the listener
                progressListener.onProgress(
                    url = url,
                    bytesRead = totalBytesRead,
                    contentLength = contentLength(),
                    done = bytesRead == -1L
                )
                // The listener is called on every read, including the final -1 read with done set
                // to true.
                return bytesRead
            }
        }.buffer()
    }
}
