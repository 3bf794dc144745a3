/*
 * When invoked, it empties and unfocuses the input and hides the keyboard. It then translates the
 * text captured at construction, so clearing the field does not lose it, using the languages the
 * bar shows at that moment.
 */
package com.tools.app.ui

import app.ui.binding.FragmentMainBinding
import com.blankj.utilcode.util.KeyboardUtils

internal class ClearAndTranslateCallback(
    private val binding: FragmentMainBinding,
    private val fragment: MainFragment,
    private val text: String
) : (Boolean) -> Unit {

    override fun invoke(pro: Boolean) {
        binding.input.setText("")
        binding.input.clearFocus()
        KeyboardUtils.hideSoftInput(binding.input)
        val fromLang = binding.langBar.getFromLang()
        val toLang = binding.langBar.getToLang()
        fragment.prepareTextTranslate(text, fromLang, toLang)
    }
}
