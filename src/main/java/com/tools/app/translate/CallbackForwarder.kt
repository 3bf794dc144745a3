/*
 * Adapts an OcrModule.Callbacks holder to the OcrModule.Listener interface by handing each event
 * to the matching lambda and skipping any lambda left null.
 */
package com.tools.app.translate

import java.io.File

class CallbackForwarder(private val callbacks: OcrModule.Callbacks) : OcrModule.Listener {
    override fun onResult(result: Boolean) {
        callbacks.onResult?.invoke(result)
    }

    override fun onFile(f: File) {
        callbacks.onFile?.invoke(f)
    }

    override fun onProgress(current: Int, total: Int, percentage: Float) {
        callbacks.onProgress?.invoke(current, total, percentage)
    }
}
