/*
 * Passes a speech failure to the listener on whatever thread calls it.
 */
package com.tools.app.request

internal fun deliverSpeechError(listener: SpeechTranslateCallback) {
    listener.onError()
}
