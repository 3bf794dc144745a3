/*
 * Drives the Baidu online speech synthesizer and turns its streamed PCM output into a WAV file.
 * synthesize sets up the engine lazily, stores the callback and the target path, and starts a
 * request. The engine then calls back in order: onSynthesizeStart opens a .pcm file next to the
 * target, onSynthesizeDataArrived appends the chunks, and onSynthesizeFinish closes the streams
 * and converts the file to WAV on the IO dispatcher before reporting the path on the main thread.
 * All of this state lives in one singleton, so only one request is tracked at a time.
 */
package com.tools.app.audio

import android.util.Log
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.cysalio.translate.master.App
import com.tools.app.common.AesDecryptor
import com.tools.app.common.CharSampler
import com.tools.app.common.labelFirst
import com.tools.app.common.labelSecond
import com.tools.app.common.labelThird
import com.tools.app.request.SynthesizeCallback
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BaiduTTSManager : SpeechSynthesizerListener {
    private var synthesizer: SpeechSynthesizer? = null
    private var pcmStream: FileOutputStream? = null
    private var bufferedStream: BufferedOutputStream? = null
    private var pcmPath: String? = null
    private var outputPath: String? = null

    private var listener: SynthesizeCallback? = null

    private fun initSynthesizer() {
        synthesizer = SpeechSynthesizer.getInstance()
        synthesizer?.let {
            it.setContext(App.instance)
            it.setSpeechSynthesizerListener(BaiduTTSManager)

            // Both decrypt calls take the first 16 characters of labelFirst as their key argument.
            it.setAppId(CharSampler.sampleChars(labelFirst, 4))
            it.setApiKey(AesDecryptor.decrypt(labelSecond, labelFirst.take(16)), AesDecryptor.decrypt(labelThird, labelFirst.take(16)))
            // The init result code is only logged; a failed init is not reported to callers.
            val code = it.initTts(TtsMode.ONLINE)
            Log.e("tts", "tts init $code")
        }
    }

    fun synthesize(content: String, dstPath: String?, listener: SynthesizeCallback) {
        if (synthesizer == null) {
            initSynthesizer()
        }
        // A second call before the first finishes replaces this listener, so the earlier caller is
        // never notified.
        this@BaiduTTSManager.listener = listener
        synthesizer?.let { s ->
            s.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")

            s.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM);
            s.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM);
        }
        // With no destination, a fresh path in the tts directory is used.
        outputPath = dstPath ?: AudioHelper.newTtsWavPath(content)
        synthesizer?.synthesize(content)
    }

    override fun onSynthesizeStart(utteranceId: String) {
        try {
            // The raw audio goes beside the target, for example ".../123-456.wav" becomes
            // ".../123-456.pcm".
            pcmPath = AudioHelper.replaceExtension(outputPath!!, ".pcm")
            val outputFile = File(pcmPath!!)

            // Deleting first makes the new recording start from an empty file.
            if (outputFile.exists()) {
                outputFile.delete()
            }
            outputFile.createNewFile()

            pcmStream = FileOutputStream(outputFile)
            bufferedStream = BufferedOutputStream(pcmStream!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // The listener is cleared after reporting, so later events for this request cannot
            // report again.
            listener?.onSynthesizeFinish(null)
            listener = null
        }
    }

    override fun onSynthesizeDataArrived(utteranceId: String, data: ByteArray, progress: Int, engineType: Int) {
        try {
            bufferedStream?.write(data)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onSynthesizeFinish(null)
            listener = null
        }
    }

    override fun onSynthesizeFinish(utteranceId: String) {
        try {
            // The buffered stream is flushed and closed before the file stream, so buffered bytes
            // reach the file before it is closed.
            bufferedStream?.flush()
            bufferedStream?.close()
            bufferedStream = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            pcmStream?.flush()
            pcmStream?.close()
            pcmStream = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // pcm to wav
        MainScope().launch {
            withContext(Dispatchers.IO) {
                // The PCM is described as 16000 Hz, 16-bit, single channel, which matches the PCM
                // encoding requested in synthesize.
                PcmToWavConverter.convert(pcmPath, outputPath, 16000, 16, 1, true)
            }
            withContext(Dispatchers.Main) {
                // If an earlier step already reported failure, listener is null here and no second
                // result is sent.
                listener?.onSynthesizeFinish(outputPath ?: "")
                listener = null
            }
        }
    }

    /**
     * Playback events are ignored; only the synthesis events drive the file writing and the
     * callback.
     */
    override fun onSpeechStart(utteranceId: String?) {

    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

    }

    override fun onSpeechFinish(utteranceId: String?) {

    }

    override fun onError(utteranceId: String?, error: SpeechError?) {
        Log.e("tts", error.toString())
        // Errors reach the caller as a null path, and clearing the listener keeps any later finish
        // from reporting again.
        listener?.onSynthesizeFinish(null)
        listener = null
    }
}
