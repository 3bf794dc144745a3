/*
 * Single-method callback given the synthesized output path, which may be null.
 */
package com.tools.app.request

interface SynthesizeCallback {
    fun onSynthesizeFinish(path: String?)
}
