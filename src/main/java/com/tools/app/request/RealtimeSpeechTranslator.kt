/*
 * Runs a realtime speech-translation session over a WebSocket URL. It supplies the base translator
 * with the endpoint and the JSON start and finish messages, and turns server replies into listener
 * callbacks. A reply with code 0 and status STA posts onStart to the main thread and then starts
 * recording. Status TRN posts the source and translated text, marked final for FIN sentences and
 * partial for MID ones.
 */
package com.tools.app.request

import com.tools.app.AppContextHolder
import com.google.gson.JsonObject
import com.tools.app.common.AesDecryptor
import com.tools.app.common.CharSampler
import com.tools.app.common.gson
import com.tools.app.common.labelFirst
import com.tools.app.common.labelSecond

object RealtimeSpeechTranslator : BaseRealtimeTranslator() {

    override fun getUrl(): String {
        // The system property app.server.url replaces only the host part. The path is always
        // appended to it.
        return (System.getProperty("app.server.url") ?: "wss://aip.baidubce.com") + "/ws/realtime_speech_trans"
    }

    override fun getStartMessage(): String {
        // fromLanguage, toLanguage and sampleRate are read when this message is built, so changes
        // made afterwards do not reach the current session.
        val start = mapOf(
            "type" to "START",
            "from" to fromLanguage,
            "to" to toLanguage,
            "app_id" to CharSampler.sampleChars(labelFirst, 4),
            "app_key" to AesDecryptor.decrypt(labelSecond, labelFirst.take(16)),
            "sampling_rate" to sampleRate,
        )
        return gson().toJson(start)
    }

    override fun getStopMessage(): String {
        val protocol = mapOf("type" to "FINISH")
        return gson().toJson(protocol)
    }

    override fun getUpdateMessage(): String {
        // This service has no update message, so an empty string is returned.
        return ""
    }

    override fun parseMessage(text: String) {
        // A malformed reply or a missing data or result object throws here and is swallowed by the
        // catch, so such messages are dropped silently.
        try {
            val json = gson().fromJson<JsonObject>(text, JsonObject::class.java)
            // Replies with a missing or non-zero code match no branch and are ignored.
            when (json.get("code")?.asInt) {
                0 -> {
                    val data = json.getAsJsonObject("data")
                    val status = data.get("status")?.asString
                    // Statuses other than STA and TRN are ignored.
                    when (status) {
                        "STA" -> {
                            // Only the callback is posted. Recording starts on the current thread
                            // right away, so onStart can run after recording has already begun.
                            AppContextHolder.mainHandler.post { notifyStarted() }
                            startRecord()
                        }

                        "TRN" -> {
                            val result = data.getAsJsonObject("result")

                            val sourceText: String
                            val targetText: String
                            val isFinal: Boolean
                            // An unknown or missing result type still posts a result, with empty
                            // texts and isFinal false. For example, type "MID" with asr "hel"
                            // posts "hel" as a partial result.
                            when (result.get("type")?.asString) {
                                "MID" -> {
                                    sourceText = result.get("asr")?.asString ?: ""
                                    targetText = result.get("asr_trans")?.asString ?: ""
                                    isFinal = false
                                }

                                "FIN" -> {
                                    sourceText = result.get("sentence")?.asString ?: ""
                                    targetText = result.get("sentence_trans")?.asString ?: ""
                                    isFinal = true
                                }

                                else -> {
                                    sourceText = ""
                                    targetText = ""
                                    isFinal = false
                                }
                            }

                            AppContextHolder.mainHandler.post {
                                notifyResult(
                                    sourceText, targetText, isFinal
                                )
                            }
                        }
                    }
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    private fun notifyStarted() {
        // When no listener is set, the event is dropped.
        listener?.onStart()
    }

    private fun notifyResult(
        sourceText: String, targetText: String, isFinal: Boolean
    ) {
        listener?.onResult(sourceText, targetText, isFinal)
    }
}
