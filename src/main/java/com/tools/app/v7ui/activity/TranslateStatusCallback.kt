/*
 * Records a speech translation outcome in two stored entries, firstId and secondId, by writing the
 * same serialised VoiceBean into each one's phonetic field. An error shows a failure toast and
 * sets status 2. A result is attached and sets status 1. Any id without a stored entry is skipped.
 */
package com.tools.app.v7ui.activity

import app.model.VoiceBean
import com.tools.app.R
import com.tools.app.common.gson
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult

internal class TranslateStatusCallback(
    private val voice: VoiceBean,
    private val firstId: Long,
    private val secondId: Long
) :
    SpeechTranslateCallback {
    override fun onError() {
        showToast(R.string.audio_translate_fail)
        // The VoiceBean is changed in place before serialising, so both entries receive the same
        // status.
        voice.status = 2
        AppDatabase.getDatabase().translate7Dao().getById(firstId)?.let {
            it.phonetic = gson().toJson(voice)
            AppDatabase.getDatabase().translate7Dao().update(it)
        }
        AppDatabase.getDatabase().translate7Dao().getById(secondId)?.let {
            it.phonetic = gson().toJson(voice)
            AppDatabase.getDatabase().translate7Dao().update(it)
        }
    }

    override fun onSpeechResult(result: SpeechTranslateResult) {
        // The result is set before serialising, so the JSON written to both entries carries it.
        voice.result = result
        voice.status = 1
        AppDatabase.getDatabase().translate7Dao().getById(firstId)?.let {
            it.phonetic = gson().toJson(voice)
            AppDatabase.getDatabase().translate7Dao().update(it)
        }
        AppDatabase.getDatabase().translate7Dao().getById(secondId)?.let {
            it.phonetic = gson().toJson(voice)
            AppDatabase.getDatabase().translate7Dao().update(it)
        }
    }
}
