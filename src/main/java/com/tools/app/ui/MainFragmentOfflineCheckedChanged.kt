package com.tools.app.ui

import binding.FragmentMainBinding
import com.tools.app.common.Data
import com.tools.app.request.getDefaultTranslator

/**
 * Checks the source language before the target, so when neither is supported the dialog names only
 * the source language.
 */
suspend fun MainFragment.offlineCheckedChanged(binding: FragmentMainBinding) {
    if (!getDefaultTranslator().isLanguageSupported(binding.langBar.fromLang)) {
        Data.setEnabled(false)
        showOfflineLangDialog(binding.langBar.fromLang)
    } else if (!getDefaultTranslator().isLanguageSupported(binding.langBar.toLang)) {
        Data.setEnabled(false)
        showOfflineLangDialog(binding.langBar.toLang)
    }
}
