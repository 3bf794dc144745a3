/*
 * On a language pick, re-translates a stored record's source text from its stored source language
 * into the chosen target, passing the record id, inside the action given to checkVip.
 */
package com.tools.app.ui

import com.tools.app.common.checkVip
import com.tools.app.db.Translate

internal class TextLangCallback(private val fragment: MainFragment, private val translate: Translate) : (String, String) -> Unit {

    override fun invoke(fromLang: String, toLang: String) {
        checkVip(
            fragment.requireHostActivity(),
            "text",
            {
                fragment.prepareTextTranslate(translate.srcText, translate.srcLang, toLang, translate.id)
            }
        )
    }
}
