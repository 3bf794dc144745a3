/*
 * Each call starts a new coroutine in BaiduTranslator.scope, so delivery is asynchronous and only
 * happens while that scope is active.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Hands the downloaded file's result to the callback on the main thread.
internal class DownloadFileCallback(val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(msg: String) {
        BaiduTranslator.scope.launch(Dispatchers.Main) {
            callback(msg)
        }
    }
}
