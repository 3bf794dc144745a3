/*
 * Switches to the main dispatcher and hands the language pair and translated segments to the
 * callback's onResult.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyResult(
    listener: TextTranslateCallback,
    from: String,
    to: String,
    textResult: List<TextTranslateResult>
) =
    withContext(Dispatchers.Main) {
        listener.onResult(from, to, textResult)
    }
