/*
 * Defines the common contract for translation backends: audio, image, document and text
 * translation, text-to-speech, language checks and loading the supported languages. Each operation
 * reports through its own callback type. Subclasses can launch work in the shared main-thread
 * scope and record those jobs in jobs, so that cancelAll can stop them together.
 */
package com.tools.app.request

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

abstract class TranslatorBase {

    /**
     * MainScope combines a SupervisorJob with the main dispatcher, so one failed child does not
     * cancel its siblings. cancelAll never cancels this scope itself.
     */
    val scope: CoroutineScope = MainScope()

    /**
     * cancelAll only reaches jobs that were added to this list. The list is a plain,
     * unsynchronized one.
     */
    val jobs = mutableListOf<Job>()

    /**
     * 语音翻译
     */
    abstract fun translateAudio(
        voiceFilePath: String,
        fromLang: String,
        toLang: String,
        listener: SpeechTranslateCallback
    )

    /**
     * 图片翻译
     */
    abstract fun translateImage(
        picPath: String,
        fromLang: String,
        dstLang: String,
        listener: DocumentTranslateCallback
    )

    /**
     * 文档翻译
     */
    abstract fun translateFile(
        uri: Uri,
        fileName: String?,
        fromLang: String,
        toLang: String,
        listener: FileResultListener
    )

    /**
     * 文本翻译
     */
    abstract fun translateText(
        input: String,
        fromLang: String,
        toLang: String,
        listener: TextTranslateCallback
    )

    /**
     * 文本转语音
     */
    abstract fun translateTextToFile(
        content: String,
        lang: String?,
        dstPath: String?,
        listener: SynthesizeCallback
    )

    /**
     * 检查指定语言
     */
    abstract fun checkLanguage(
        lang: String,
        listener: TranslateTask
    )

    /**
     * 判断某种语言是否支持
     */
    abstract suspend fun isLanguageSupported(
        lang: String?
    ): Boolean

    /**
     * 加载支持的语言列表
     */
    abstract fun supportLanguages()

    /**
     * 释放资源（子类可重写）
     */
    open fun onRelease() {}

    abstract fun release()

    fun cancelAll() {
        jobs.forEach { it.cancel() }
        // Clearing after cancelling empties the list for new jobs. Cancelling a job that has
        // already finished has no effect.
        jobs.clear()
    }
}
