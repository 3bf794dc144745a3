/*
 * Immutable speech result with source and target text and nullable TTS path.
 */
package com.tools.app.request

data class SpeechTranslateResult(
    val source: String = "",
    val target: String = "",
    val targetTTSPath: String? =  ""
)
