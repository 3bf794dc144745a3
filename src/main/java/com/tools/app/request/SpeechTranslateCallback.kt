/*
 * Translate callback that also receives a finished speech translation result.
 */
package com.tools.app.request

interface SpeechTranslateCallback : TranslateCallback {
    fun onSpeechResult(result: SpeechTranslateResult)
}
