/*
 * Stores the outcome of an image translation as a text entry on the fragment. The DocResult gets
 * status 2 on error, or status 1 with the result attached. It is then serialised to JSON and
 * passed on with the languages, id and update time given at construction.
 */
package com.tools.app.v7ui.activity

import app.model.DocResult
import com.tools.app.common.gson
import com.tools.app.request.DocumentTranslateCallback
import com.tools.app.request.ImageTranslateResult

internal class TranslateSaveCallback(
    private val docResult: DocResult,
    private val fragment: MainFragment7,
    private val sourceLang: String,
    private val targetLang: String,
    private val translateId: Long?,
    private val updateTime: Long,
) :
    DocumentTranslateCallback {
    override fun onError() {
        // The DocResult is changed in place, so the caller's instance also sees the new status.
        docResult.status = 2
        val json = gson().toJson(docResult)
        fragment.createTranslateTextEntry(
            json,
            sourceLang,
            targetLang,
            translateId,
            1,
            updateTime,
            1
        )
    }

    override fun onTranslated(result: ImageTranslateResult) {
        docResult.status = 1
        docResult.result = result
        val json = gson().toJson(docResult)
        fragment.createTranslateTextEntry(
            json,
            sourceLang,
            targetLang,
            translateId,
            1,
            updateTime,
            1
        )
    }

}
