/*
 * Callback for a document translation that also carries a task id.
 */
package com.tools.app.request

abstract class FileResultListener : TranslateCallback {

    var taskId: String? = null

    /**
     * 翻译结果回调
     */
    abstract fun onResult(result: DocumentTranslateResult)
}
