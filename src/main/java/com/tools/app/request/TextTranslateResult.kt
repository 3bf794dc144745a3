/*
 * Immutable pair of source text and its translation, both defaulting empty.
 */
package com.tools.app.request

data class TextTranslateResult(
    val source: String = "",
    val target: String = ""
)
