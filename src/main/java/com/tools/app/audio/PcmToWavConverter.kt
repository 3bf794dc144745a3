package com.tools.app.audio

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Wraps raw little-endian PCM into a WAV file by writing the 44-byte RIFF header in front of it.
 */
object PcmToWavConverter {

    /**
     * Returns false when either path is missing or the PCM file cannot be read; deletePcm removes
     * the source once the WAV file is written.
     */
    fun convert(
        pcmPath: String?,
        wavPath: String?,
        sampleRate: Int,
        bitsPerSample: Int,
        channels: Int,
        deletePcm: Boolean
    ): Boolean {
        if (pcmPath == null || wavPath == null) return false
        val pcmFile = File(pcmPath)
        if (!pcmFile.exists()) return false
        return try {
            val dataSize = pcmFile.length().toInt()
            FileOutputStream(wavPath).use { out ->
                out.write(header(dataSize, sampleRate, bitsPerSample, channels))
                pcmFile.inputStream().use { it.copyTo(out) }
            }
            if (deletePcm) pcmFile.delete()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun header(dataSize: Int, sampleRate: Int, bitsPerSample: Int, channels: Int): ByteArray {
        val blockAlign = channels * bitsPerSample / 8
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + dataSize)
            .put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16)
            .putShort(1) // PCM
            .putShort(channels.toShort())
            .putInt(sampleRate)
            .putInt(sampleRate * blockAlign)
            .putShort(blockAlign.toShort())
            .putShort(bitsPerSample.toShort())
            .put("data".toByteArray()).putInt(dataSize)
            .array()
    }
}
