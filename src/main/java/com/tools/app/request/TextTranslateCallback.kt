/*
 * Text translate callback receiving from, to and result pairs, then a finish signal.
 */
package com.tools.app.request

interface TextTranslateCallback : TranslateCallback {
    fun onResult(from: String, to: String, result: List<TextTranslateResult>)

    fun onFinish()
}
