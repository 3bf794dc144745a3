/*
 * Supplies the hooks of BaseRealtimeTranslator for a WebSocket streaming translation session:
 * getUrl builds a signed connection URL, the three message builders produce JSON control frames,
 * and parseMessage handles incoming server frames. Control frames carry the language pair and
 * sample rate held by the base class and differ only in their type. Incoming frames with code 200
 * are dispatched by status, and every listener callback is posted to the main thread.
 */
package com.tools.app.request

import android.net.Uri
import android.os.Build
import com.google.gson.JsonObject
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.common.CharSampler
import com.tools.app.common.tidLabel
import com.tools.app.common.gson
import login.api.PhoneAuthUtils
import java.util.Locale

object RealtimeTranslator : BaseRealtimeTranslator() {

    /**
     * Collects the session parameters, signs them, then percent-encodes each value with
     * Uri.encode; keys are appended unencoded.
     */
    private fun buildQuery(): String {
        // getLoginKey must return a non-null key here, since the !! on token throws
        // NullPointerException otherwise.
        val token = PhoneAuthUtils.getLoginKey(AppContextHolder.appContext)
        val locale = Locale.getDefault().toLanguageTag()
        // Epoch milliseconds as a string, so URLs built in different milliseconds carry different
        // nonces.
        val nonce = System.currentTimeMillis().toString()
        val appId = CharSampler.sampleChars(tidLabel, 4)
        // The is_api_pkg_fixed flag selects both this package name and the version below, so the
        // two always switch together.
        val pkgName = if (AppContextHolder.appContext.resources.getBoolean(R.bool.is_api_pkg_fixed)) {
            "com.example.app.fixed"
        } else {
            "com.example.app"
        }
        val version = if (AppContextHolder.appContext.resources.getBoolean(R.bool.is_api_pkg_fixed)) {
            "2.1.1"
        } else {
            "2.1.3"
        }

        // mutableMapOf keeps insertion order, so the query lists parameters in this order with
        // sign appended last.
        val params = mutableMapOf(
            "token" to token!!,
            "locale" to locale!!,
            "nonce" to nonce,
            "app_id" to appId,
            "version" to version,
            "pkg" to pkgName,
            "os_version" to Build.VERSION.SDK_INT.toString(),
            "device" to Build.MODEL,
        )

        // The signature is computed over the map before the sign entry exists, so sign never
        // covers itself.
        params["sign"] = ApiTranslator.signParams(params)

        val query = params.map {
            "${it.key}=${Uri.encode(it.value)}"
        }.joinToString(separator = "&")

        return query
    }

    override fun getUrl(): String {
        // When the app.server.url system property is set it replaces the default base; the query
        // is rebuilt on each call, giving a fresh nonce and signature.
        return (System.getProperty("app.server.url") ?: "wss://stream.example") + "/v2/mt/ws?${buildQuery()}"
    }

    /**
     * The start, stop and update frames share one payload shape and differ only in type, with stop
     * sending CLOSE; Gson writes the map as a flat object such as
     * {"from_lang":"en","to_lang":"fr","sample_rate_hertz":16000,"type":"START"}.
     */
    override fun getStartMessage(): String {
        val payload = mapOf(
            "from_lang" to fromLanguage,
            "to_lang" to toLanguage,
            "sample_rate_hertz" to sampleRate,
            "type" to "START"
        )
        return gson().toJson(payload)
    }

    override fun getStopMessage(): String {
        val payload = mapOf(
            "from_lang" to fromLanguage,
            "to_lang" to toLanguage,
            "sample_rate_hertz" to sampleRate,
            "type" to "CLOSE"
        )
        return gson().toJson(payload)
    }

    override fun getUpdateMessage(): String {
        val payload = mapOf(
            "from_lang" to fromLanguage,
            "to_lang" to toLanguage,
            "sample_rate_hertz" to sampleRate,
            "type" to "UPDATE"
        )
        return gson().toJson(payload)
    }

    /**
     * Each notify helper reads listener only when the posted runnable runs on the main thread, so
     * a listener cleared in between receives nothing; null texts become empty strings.
     */
    private fun notifyStart() {
        listener?.onStart()
    }

    private fun notifyVad(from: String?, to: String?) {
        listener?.onResult(from ?: "", to ?: "", true)
    }

    /**
     * Only MIDDLE results are reported as non-final; VAD and final results both pass true.
     */
    private fun notifyMiddle(from: String?, to: String?) {
        listener?.onResult(from ?: "", to ?: "", false)
    }

    private fun notifyFinal(from: String?, to: String?) {
        listener?.onResult(from ?: "", to ?: "", true)
    }

    /**
     * runCatching swallows malformed JSON or wrongly typed fields, so such frames are dropped
     * silently; the returns inside it leave parseMessage because runCatching is inline.
     */
    override fun parseMessage(text: String) {
        runCatching {
            val resp = gson().fromJson(text, JsonObject::class.java) ?: return

            val code = resp.get("code")?.asInt
            // A missing code gives null, which like any other non-200 value drops the frame.
            if (code != 200) return

            val payload = resp.getAsJsonObject("data") ?: return
            val status = payload.get("status")?.asString ?: return
            // Unlisted statuses fall through with no effect. Example: data {status: MIDDLE,
            // from_text: hi, to_text: hola} posts onResult("hi", "hola", false).
            when (status) {
                "START" -> {
                    AppContextHolder.mainHandler.post {
                        notifyStart()
                    }
                    // startRecord runs at once on the receiving thread while onStart is only
                    // queued, so recording can begin before the listener hears of it.
                    startRecord()

                }

                "MIDDLE" -> {
                    val from = payload.get("from_text")?.asString
                    val to = payload.get("to_text")?.asString
                    AppContextHolder.mainHandler.post {
                        notifyMiddle(from, to)
                    }
                }

                "VAD" -> {
                    val from = payload.get("from_text")?.asString
                    val to = payload.get("to_text")?.asString
                    AppContextHolder.mainHandler.post {
                        notifyVad(from, to)
                    }
                }

                "STOP", "CLOSE" -> {
                    // STOP and CLOSE both deliver their texts as final results.
                    val from = payload.get("from_text")?.asString
                    val to = payload.get("to_text")?.asString
                    AppContextHolder.mainHandler.post {
                        notifyFinal(from, to)
                    }
                }
            }
        }
    }
}
