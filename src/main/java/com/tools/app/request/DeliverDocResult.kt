/*
 * Forwards a finished document translation result to its listener unchanged.
 */
package com.tools.app.request

internal fun deliverDocResult(listener: FileResultListener, ret: DocumentTranslateResult) {
    listener.onResult(ret)
}
