package com.tools.app.request

/**
 * Extended callback interface with document translation result callback
 * 扩展回调接口添加文档翻译结果回调
 */
interface DocumentTranslateCallback : TranslateCallback {
    /**
     * Done handling document results
     * 完成处理文档结果
     *
     * @param result Translation results 翻译结果
     */
    fun onTranslated(result: ImageTranslateResult)
}
