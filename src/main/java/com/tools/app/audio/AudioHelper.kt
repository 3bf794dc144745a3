/*
 * Builds file paths under app-specific external storage and chooses a text-to-speech backend for
 * speech requests. The five directory properties are lazy, so each folder is created once, on
 * first use, and its path is then reused by the path builders. Record, TTS and doc paths are made
 * unique by timestamps or by content hashes. speak prefers the default translator when an API key
 * is set; otherwise it uses the on-device TtsSpeaker when it supports the language, and falls back
 * to the translator when it does not. In every case, the caller gets back a file path.
 */
package com.tools.app.audio

import com.cysalio.translate.master.App
import com.tools.app.request.SynthesizeCallback
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isApiKeySet
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.text.substringAfterLast
import kotlin.text.substringBeforeLast

object AudioHelper {

    val docDir by lazy {
        val dir = App.instance.getExternalFilesDir(null)?.absolutePath + File.separator + "doc"
        File(dir).mkdirs()
        dir
    }

    val recordDir by lazy {
        val dir = App.instance.getExternalFilesDir(null)?.absolutePath + File.separator + "record"
        File(dir).mkdirs()
        dir
    }

    val ttsDir by lazy {
        val dir = App.instance.getExternalFilesDir(null)?.absolutePath + File.separator + "tts"
        File(dir).mkdirs()
        dir
    }

    private val resourceDir by lazy {
        val dir = App.instance.getExternalFilesDir(null)?.absolutePath + File.separator + "resource"
        File(dir).mkdirs()
        dir
    }

    private val voiceDir by lazy {
        val dir = App.instance.getExternalFilesDir(null)?.absolutePath + File.separator + "voice"
        File(dir).mkdirs()
        dir
    }

    /**
     * The extension must include its dot. For example, "a/b.pcm" with ".wav" gives "a/b.wav". A
     * path without a dot just gets the extension appended.
     */
    fun replaceExtension(srcPath: String, extension: String): String {
        val pathWithoutExtension = srcPath.substringBeforeLast(".")
        return "$pathWithoutExtension$extension"
    }

    fun resolveDocPath(name: String): String {
        return "${docDir}/$name"
    }

    /**
     * Equal source strings map to the same file, so a document can be found again from its text.
     * ext is given without a dot.
     */
    fun hashedDocPath(source: String, ext: String): String {
        return "${docDir}/${source.hashCode()}.$ext"
    }

    /**
     * A path with no "/" is returned unchanged.
     */
    fun getFileName(path: String): String {
        return path.substringAfterLast("/")
    }
    
    fun newRecordPcmPath(): String {
        return "${recordDir}/${System.currentTimeMillis()}.pcm"
    }

    /**
     * The timestamp keeps repeated synthesis of the same text from overwriting an earlier file.
     */
    fun newTtsWavPath(source: String): String {
        return "${ttsDir}/${source.hashCode()}-${System.currentTimeMillis()}.wav"
    }

    fun newRecordWavPath(): String {
        return "${recordDir}/${System.currentTimeMillis()}.wav"
    }

    /**
     * On the translator paths, a failed synthesis reaches ttsCallback as an empty string rather
     * than null.
     */
    fun speak(content: String, lang: String, ttsCallback: (ttsPath: String) -> Unit) {
        if (isApiKeySet()) {
            getDefaultTranslator().translateTextToFile(content, lang, null, object : SynthesizeCallback {
                override fun onSynthesizeFinish(ttsPath: String?) {
                    // The result comes on a worker thread; playback and its callbacks run on the main one.
                    MainScope().launch { ttsCallback(ttsPath ?: "") }
                }
            })
        } else {
            // The on-device engine's result is passed straight to ttsCallback, with no switch to
            // the main thread here.
            if (TtsSpeaker.setLanguageIfAvailable(lang)) {
                TtsSpeaker.synthesize(content) {
                    ttsCallback(it)
                }
            } else {
                getDefaultTranslator().translateTextToFile(content, lang, null, object : SynthesizeCallback {
                    override fun onSynthesizeFinish(ttsPath: String?) {
                        MainScope().launch { ttsCallback(ttsPath ?: "") }
                    }
                })
            }
        }
    }
}
