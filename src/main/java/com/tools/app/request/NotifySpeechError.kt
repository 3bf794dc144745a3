/*
 * Switches to the main dispatcher and calls the listener's onError there, suspending until it
 * returns.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifySpeechError(listener: SpeechTranslateCallback) {
    withContext(Dispatchers.Main) {
        listener.onError()
    }
}
