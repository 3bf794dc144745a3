/*
 * Ignores its flag and hands the captured text to voice translation.
 */
package com.tools.app.ui

internal class VoiceTranslateCallback(private val fragment: MainFragment, private val text: String) : (Boolean) -> Unit {

    override fun invoke(pro: Boolean) {
        translateVoiceOf(fragment, text)
    }
}
