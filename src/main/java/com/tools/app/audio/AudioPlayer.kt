/*
 * Plays audio in two independent ways through one shared singleton. Compressed or encoded files
 * and assets go through a MediaPlayer that is rebuilt on every `prepare` and starts itself once
 * asynchronous preparation finishes. Raw PCM files are played on a separate background thread
 * through a streaming AudioTrack. The `playing` flag reflects only the AudioTrack path. The start
 * and end callbacks belong to the MediaPlayer path, and each fires at most once per `play`
 * request.
 */
package com.tools.app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import com.blankj.utilcode.util.Utils
import com.cysalio.translate.master.App
import java.io.File

object AudioPlayer {
    /**
     * True only while `playPcmFile` is writing PCM data; MediaPlayer playback never sets it.
     */
    private var playing = false
    private var mediaPlayer: MediaPlayer? = null
    private var audioTrack: AudioTrack? = null
    private var startCallback: (()->Unit)? = null
    private var completionCallback: (()->Unit)? = null

    /**
     * The output format is fixed at 16000 Hz, mono, 16-bit PCM, so the PCM files passed to
     * `playPcmFile` must already be in that format or they will play at the wrong speed or pitch.
     */
    private fun initAudioTrack() {
        val audioManager = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = true // 强制使用外放
        val bufferSize = AudioTrack.getMinBufferSize(
            16000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,
            16000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize,
            AudioTrack.MODE_STREAM
        )
    }

    private fun createMediaPlayer(isLoop: Boolean = false) {
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            isLooping = isLoop
            // Once the player is prepared, `onPrepared` starts playback, so callers never call
            // `start` themselves.
            setOnPreparedListener(::onPrepared)
            setOnCompletionListener(::onCompletion)
            setOnErrorListener(::onPlayerError)
        }
    }

    private fun onPrepared(player: MediaPlayer) {
        player.start()
        // The start callback is cleared after it runs, so it fires once per `play` call.
        startCallback?.invoke()
        startCallback = null
    }

    private fun onCompletion(player: MediaPlayer) {
        completionCallback?.invoke()
        completionCallback = null
    }

    /**
     * Returning true marks the error as handled, which keeps MediaPlayer from calling
     * `onCompletion`; on a playback error the end callback therefore does not fire.
     */
    private fun onPlayerError(player: MediaPlayer, what: Int, extra: Int): Boolean = true

    private fun playPcmFile(filePath: String, listener: CompletionCallback) {
        try {
            // The whole file is read into memory before playback; a read failure ends in the
            // catch below.
            val innerFile = File(filePath).readBytes()
            // A track left playing by an earlier call is stopped and released before a new one
            // replaces it.
            if (audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack?.stop()
                audioTrack?.release()
                playing = false
            }
            initAudioTrack()
            audioTrack?.run {
                playing = true
                play()
                // In streaming mode this write blocks until the whole array has been queued, so
                // `onDone` runs only after all the data has been handed to the track, and it runs
                // on the background thread.
                write(innerFile, 0, innerFile.size)
                stop()
                release()
                listener.onDone()
                playing = false
            }

        } catch (_: Exception) {
        }

    }

    fun isPlaying(): Boolean = playing

    fun play(path: String, start: (()->Unit)?, end: (()->Unit)?) {
        // Any pending end callback from an earlier request is fired before it is replaced, so the
        // superseded caller still gets its end notification.
        stop()
        completionCallback?.invoke()
        startCallback = start
        completionCallback = end
        prepare(path, false)
    }

    /**
     * Each call discards the previous player and builds a new one. Asset paths are resolved
     * through the app's AssetManager, while other paths are passed to MediaPlayer directly.
     */
    fun prepare(path: String, isAsset: Boolean) {
        try {
            release()
            createMediaPlayer()
            if (isAsset) {
                val afd = App.instance.assets.openFd(path)
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            } else {
                mediaPlayer?.setDataSource(path)
            }
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playPcmInBackground(filePath: String, listener: CompletionCallback) {
        // Each call starts a new thread, and `listener.onDone` is called on that thread rather
        // than on the main thread.
        val audioThread = Thread { playPcmFile(filePath, listener) }
        audioThread.start()
    }

    fun release() {
        try {
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops playback only while the player reports that it is playing; the player is kept, so
     * later reuse goes through `prepare`.
     */
    fun stop() {
        try {
            val mp = mediaPlayer
            if (mp?.isPlaying == true) {
                mp.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopAudioTrack() {
        if (audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack?.stop()
        }
    }

    interface CompletionCallback {
        fun onDone()
    }
}
