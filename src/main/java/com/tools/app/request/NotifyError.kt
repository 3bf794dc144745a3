/*
 * Runs the callback's onError on the main dispatcher.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyError(listener: TextTranslateCallback) = withContext(Dispatchers.Main) {
    listener.onError()
}
