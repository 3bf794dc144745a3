/*
 * Records the outcome of a document translation in the stored entry with the given id. That
 * entry's phonetic field holds a DocBean as JSON, and each callback reads it back, changes it and
 * writes it again. An error sets status 2. A result builds a DocTranslation, attaches it and sets
 * status 1. If no entry exists for the id, nothing is written.
 */
package com.tools.app.v7ui.activity

import android.net.Uri
import app.model.DocBean
import com.tools.app.common.gson
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.request.DocumentTranslateResult
import com.tools.app.request.FileResultListener

class DocTranslationCallback(
    private val translateId: Long, private val sourceLang: String,
    private val targetLang: String,
    private val uri: Uri
) :
    FileResultListener() {
    override fun onError() {
        AppDatabase.getDatabase().translate7Dao().getById(translateId)?.let { entry ->
            val new = gson().fromJson(entry.phonetic, DocBean::class.java)
            new.status = 2
            entry.phonetic = gson().toJson(new)
            AppDatabase.getDatabase().translate7Dao().update(entry)
        }
    }

    override fun onResult(result: DocumentTranslateResult) {
        val doc = DocTranslation()
        doc.title = result.fileName
        doc.dstUrl = result.url
        doc.format = result.format
        // Languages and source path missing from the result fall back to the values given at
        // construction.
        doc.srcLang = result.fromLang ?: sourceLang
        doc.dstLang = result.toLang ?: targetLang
        doc.srcPath = result.source ?: uri.toString()
        doc.size = result.size

        AppDatabase.getDatabase().translate7Dao().getById(translateId)?.let { entry ->
            val new = gson().fromJson(entry.phonetic, DocBean::class.java)
            new.result = doc
            new.status = 1
            entry.phonetic = gson().toJson(new)
            AppDatabase.getDatabase().translate7Dao().update(entry)
        }
    }
}
