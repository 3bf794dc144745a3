/*
 * Checks the language bar's source language and then its target language against the default
 * translator. For the first one that is unsupported, it calls Data.setEnabled(false) and opens the
 * offline-language dialog for that language.
 */
package com.tools.app.ui

import app.ui.binding.FragmentMainBinding
import com.tools.app.common.Data
import com.tools.app.request.getDefaultTranslator

suspend fun MainFragment.offlineCheckedChanged(binding: FragmentMainBinding) {
    if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getFromLang())) {
        Data.setEnabled(false)
        showOfflineLangDialog(binding.langBar.getFromLang())
    } else if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getToLang())) {
        Data.setEnabled(false)
        showOfflineLangDialog(binding.langBar.getToLang())
    }
}
