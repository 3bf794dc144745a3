package com.tools.app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.tools.app.request.BaseRealtimeTranslator
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

/**
 * Shared microphone recorder: 16 kHz mono 16-bit PCM, written to a WAV file under the record
 * directory, at most 60 seconds. Every callback runs on the main thread.
 */
class AudioRecorder private constructor() {

    /**
     * The voice screens each override the callbacks they use; the others do nothing.
     */
    interface RecordCallback {
        fun onReady() {}
        fun onStart() {}
        fun onProgress(duration: Long) {}
        fun onTick(duration: Long) {}
        fun onVolumeChanged(volume: Double) {}
        fun onRecordFinished(duration: Long, resultPath: String) {}
        fun onResult(duration: Long, resultPath: String) {}
        fun onFinished(duration: Long, resultPath: String) {}
        fun onRecordFail() {}
        fun onError() {}
        fun onCancel() {}
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: RecordCallback? = null

    @Volatile
    private var recording = false

    @Volatile
    private var paused = false

    @Volatile
    private var take = 0

    @Volatile
    private var cancelledTake = 0

    fun setCallback(cb: RecordCallback?) {
        callback = cb
    }

    fun prepare(cb: RecordCallback?) = setCallback(cb)

    fun isRecording(): Boolean = recording

    fun start() = startRecording()

    fun stop() = stopRecording()

    fun cancel() = cancelRecording()

    /**
     * Pausing keeps the take open; resume goes on with it, or starts a new one when none is open.
     */
    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        if (!recording) startRecording()
    }

    @SuppressLint("MissingPermission")
    fun startRecording() {
        if (recording) return
        recording = true
        paused = false
        val id = ++take
        thread {
            val pcmPath = AudioHelper.newRecordPcmPath()
            val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
                .coerceAtLeast(1280)
            val record = try {
                AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
                    .takeIf { it.state == AudioRecord.STATE_INITIALIZED }
            } catch (e: Exception) {
                null
            }
            if (record == null) {
                if (take == id) recording = false
                post { onRecordFail(); onError() }
                return@thread
            }
            post { onReady() }
            var bytes = 0L
            var failed = false
            try {
                record.startRecording()
                post { onStart() }
                val buffer = ByteArray(bufferSize)
                FileOutputStream(pcmPath).use { out ->
                    while (recording && take == id && bytes < MAX_BYTES) {
                        val read = record.read(buffer, 0, buffer.size)
                        if (read <= 0 || paused) continue
                        out.write(buffer, 0, read)
                        bytes += read
                        val duration = bytes * 1000 / BYTES_PER_SECOND
                        val volume = BaseRealtimeTranslator.rms(buffer, read)
                        post {
                            onVolumeChanged(volume)
                            onProgress(duration)
                            onTick(duration)
                        }
                    }
                }
                record.stop()
            } catch (e: Exception) {
                e.printStackTrace()
                failed = true
                post { onRecordFail(); onError() }
            } finally {
                record.release()
                if (take == id) recording = false
            }
            if (failed || cancelledTake == id) {
                File(pcmPath).delete()
                return@thread
            }
            val wavPath = AudioHelper.newRecordWavPath()
            val duration = bytes * 1000 / BYTES_PER_SECOND
            if (PcmToWavConverter.convert(pcmPath, wavPath, SAMPLE_RATE, 16, 1, true)) {
                post {
                    onRecordFinished(duration, wavPath)
                    onResult(duration, wavPath)
                    onFinished(duration, wavPath)
                }
            } else {
                post { onRecordFail(); onError() }
            }
        }
    }

    /**
     * Ends the take; the WAV path reaches the callback once it is written.
     */
    fun stopRecording() {
        recording = false
    }

    /**
     * Ends the take and drops what was recorded.
     */
    fun cancelRecording() {
        if (!recording) return
        cancelledTake = take
        recording = false
        post { onCancel() }
    }

    private fun post(action: RecordCallback.() -> Unit) {
        mainHandler.post { callback?.action() }
    }

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val BYTES_PER_SECOND = SAMPLE_RATE * 2L
        private const val MAX_BYTES = BYTES_PER_SECOND * 60

        private val instance = AudioRecorder()

        @JvmStatic
        fun getInstance(): AudioRecorder = instance
    }
}
