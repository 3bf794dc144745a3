/*
 * Turns text into an audio file through the platform text-to-speech engine and reports the
 * resulting file path through a callback. `init` must run first: the engine becomes usable only
 * after its asynchronous initialisation succeeds, and it is set back to null on failure. Only the
 * most recent `synthesize` request is tracked, so finish or error events for older utterance ids
 * are ignored.
 */
package com.tools.app.audio

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.cysalio.translate.master.App
import java.io.File
import java.util.Locale

object TtsSpeaker: UtteranceProgressListener() {
    private var engine: TextToSpeech? = null
    private var utteranceId = ""
    private var outputPath = ""
    private var callback: ((audio: String) -> Unit)? = null

    fun init() {
        engine = TextToSpeech(App.instance) { status ->
            Log.e("", "TextToSpeech init ret $status")
            // This singleton registers itself as the progress listener only after a successful
            // init; until then `synthesize` cannot deliver a result.
            if (status == TextToSpeech.SUCCESS) {
                engine?.setOnUtteranceProgressListener(this)
            } else {
                engine = null
            }
        }
    }

    fun setLanguageIfAvailable(lang: String): Boolean {
        val tts = engine ?: return false
        val ret = tts.setLanguage(Locale(lang))
        // Any other result, such as language or country availability, counts as usable.
        return ret != TextToSpeech.LANG_MISSING_DATA
                && ret != TextToSpeech.LANG_NOT_SUPPORTED
    }

    fun shutdown() {
        engine?.run {
            stop()
            shutdown()
        }
        engine = null
    }

    fun synthesize(content: String, cb: (audio: String) -> Unit) {
        val tts = engine
        if (tts == null) {
            // Without an engine the callback gets an empty string at once; an empty path means
            // failure here and in `onError`.
            cb.invoke("")
            return
        }
        // The id comes from the current time in milliseconds, and the stored id and callback are
        // overwritten. A new request therefore makes the finish event of any earlier request no
        // longer match.
        utteranceId = System.currentTimeMillis().toString()
        outputPath = AudioHelper.newTtsWavPath(content)
        callback = cb
        tts.synthesizeToFile(content, null, File(outputPath), utteranceId)
    }

    override fun onStart(utteranceId: String?) {

    }

    override fun onDone(utteranceId: String?) {
        if (this.utteranceId.isNotEmpty() && this.utteranceId == utteranceId) {
            callback?.invoke(outputPath)
        }
    }

    override fun onError(utteranceId: String?) {
        if (this.utteranceId.isNotEmpty() && this.utteranceId == utteranceId) {
            callback?.invoke("")
        }
    }
}
