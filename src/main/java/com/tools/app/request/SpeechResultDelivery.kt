/*
 * Combines the source, translation and TTS file path into one result for the listener, on the
 * caller's thread.
 */
package com.tools.app.request

internal fun deliverSpeechResult(listener: SpeechTranslateCallback, source: String, target: String, targetTTSPath: String) {
    //翻译成功
    val result = SpeechTranslateResult(source, target, targetTTSPath)
    listener.onSpeechResult(result)
}
