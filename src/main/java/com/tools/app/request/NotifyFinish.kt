/*
 * Runs the callback's onFinish on the main dispatcher.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyFinish(listener: TextTranslateCallback) = withContext(Dispatchers.Main) {
    listener.onFinish()
}
