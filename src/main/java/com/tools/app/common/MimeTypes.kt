package com.tools.app.common

import com.tools.app.R
import com.tools.app.db.Language
import com.tools.app.request.getDefaultTranslator

/**
 * The app's registries: the language lists the translator fills at start, and the document
 * types it accepts (mime type to extension, with an icon per extension).
 */
object MimeTypes {

    /** When this process started. */
    var startTime = 0L
        private set

    fun setStartTime(time: Long) {
        startTime = time
    }

    /** Loads the language lists through the translator in use. */
    fun init() {
        getDefaultTranslator().supportLanguages()
    }

    /** Every language, by code. */
    val languageMap = HashMap<String, Language>()

    /** Every language, sorted and grouped (text translation). */
    val allLanguages = mutableListOf<Language>()

    /** The common languages listed first in each picker. */
    val commonLanguages = mutableListOf<Language>()

    /** Languages picture translation supports. */
    val detectedLanguages = mutableListOf<Language>()

    /** Languages voice and chat translation support. */
    val localSpeechLanguages = mutableListOf<Language>()

    /** Languages document translation supports. */
    val historyLanguages = mutableListOf<Language>()

    /** Languages realtime translation supports. */
    val favoriteLanguages = mutableListOf<Language>()

    /** Languages that have an offline package. */
    val sourceLanguages = mutableListOf<Language>()

    /** Languages the phrasebook has. */
    val targetLanguages = mutableListOf<Language>()

    /** Document mime type to file extension. */
    val supportedTypes = mapOf(
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
        "application/vnd.ms-excel" to "xls",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
        "application/vnd.ms-powerpoint" to "ppt",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
        "application/pdf" to "pdf",
        "text/plain" to "txt",
        "text/html" to "html",
        "text/htm" to "htm",
        "text/xml" to "xml"
    )

    private val extensions =
        arrayOf("doc", "docx", "pdf", "xls", "xlsx", "html", "htm", "ppt", "pptx", "txt", "xml")

    /**
     * Indexed in step with extensions, so both arrays must keep the same order and length; the
     * last four entries map ppt, pptx, txt and xml.
     */
    private val icons: Array<Int> = arrayOf(
        R.drawable.ic_doc_w, // doc
        R.drawable.ic_doc_w, // docx
        R.drawable.ic_doc_f, // pdf
        R.drawable.ic_doc_x, // xls
        R.drawable.ic_doc_x, // xlsx
        R.drawable.ic_doc_h, // html
        R.drawable.ic_doc_h, // htm
        R.drawable.ic_doc_p,
        R.drawable.ic_doc_p,
        R.drawable.ic_doc_h,
        R.drawable.ic_doc_h
    )

    /** Document formats a web view shows as they are. */
    val textExtensions = arrayOf("html", "htm", "txt", "xml")

    fun iconFor(type: String): Int {
        val i = extensions.indexOf(type)
        return if (i in icons.indices) {
            icons[i]
        } else {
            R.drawable.ic_doc_f
        }
    }
}
