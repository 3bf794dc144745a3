/*
 * Checks the source language and then the target language against the default translator before
 * translating text. If either is unsupported, it calls Data.setEnabled(false) and opens the
 * offline-language dialog, passing translateWithPlaceholder with the same arguments as its
 * callback. Otherwise it translates right away.
 */
package com.tools.app.ui

import com.tools.app.common.Data
import com.tools.app.request.getDefaultTranslator

suspend fun MainFragment.prepareOfflineTextTranslate(
    fromLang: String,
    toLang: String,
    text: String,
    pendingId: Long?,
) {
    when {
        !getDefaultTranslator().isLanguageSupported(fromLang) -> {
            Data.setEnabled(false)
            showOfflineLangDialog(fromLang) { translateWithPlaceholder(text, fromLang, toLang, pendingId) }
        }

        !getDefaultTranslator().isLanguageSupported(toLang) -> {
            Data.setEnabled(false)
            showOfflineLangDialog(toLang) { translateWithPlaceholder(text, fromLang, toLang, pendingId) }
        }

        else -> translateWithPlaceholder(text, fromLang, toLang, pendingId)
    }
}
