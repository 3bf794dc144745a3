/*
 * Reports a document translation failure to its listener without any details.
 */
package com.tools.app.request

internal fun notifyDocError(listener: FileResultListener) {
    listener.onError()
}
