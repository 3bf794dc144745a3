/*
 * A reusable function object that maps a text translation result to its target text.
 */
package com.tools.app.ui

import com.tools.app.request.TextTranslateResult

object MainFragmentTextTranslateOnResult1 : (TextTranslateResult) -> CharSequence {

    override fun invoke(it: TextTranslateResult): CharSequence {
        return it.target
    }
}
