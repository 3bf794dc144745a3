/*
 * Copies a language-pair change reported by the language bar back onto that bar's from and to
 * properties.
 */
package com.tools.app.ui

import app.ui.binding.FragmentMainBinding
import com.cysalio.translate.master.ui.view.LangBar

class LangChangeListener(private val binding: FragmentMainBinding) : LangBar.LanguageChangeCallback {

    override fun onLanguageChanged(from: String, to: String) {
        binding.langBar.fromLang = from
        binding.langBar.toLang = to
    }
}
