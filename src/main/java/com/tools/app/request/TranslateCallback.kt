package com.tools.app.request

/**
 * Basic translation task callback interface
 * 基础翻译任务回调接口
 */
interface TranslateCallback {
    /**
     * Error handling callback
     * 错误处理回调
     */
    fun onError()
}
