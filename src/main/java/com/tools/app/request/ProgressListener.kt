package com.tools.app.request

/**
 * A callback interface for reporting download progress.
 */
interface ProgressListener {
    /**
     * Called periodically or upon completion to report progress.
     *
     * @param url The URL being requested.
     * @param bytesRead The total number of bytes read so far.
     * @param contentLength The total length of the response body, if known. Could be -1 if unknown.
     * @param done True if download is finished, false otherwise.
     */
    fun onProgress(url: String, bytesRead: Long, contentLength: Long, done: Boolean)
}
