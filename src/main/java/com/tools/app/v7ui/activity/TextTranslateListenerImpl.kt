/*
 * Receives the outcome of one text translation and writes it back into the TextBean: on success
 * the joined target segments and status 1, on error a toast and status 2. Either way the bean is
 * serialized with Gson and passed to the fragment as a type 0 text entry.
 */
package com.tools.app.v7ui.activity

import app.model.TextBean
import com.tools.app.R
import com.tools.app.common.showToast
import com.tools.app.common.gson
import com.tools.app.request.TextTranslateCallback
import com.tools.app.request.TextTranslateResult

class TextTranslateListenerImpl(
    private val bean: TextBean,
    private val fragment: MainFragment7,
    private val fromLang: String,
    private val toLang: String,
    private val startTime: Long,
) : TextTranslateCallback {
    override fun onResult(
        from: String,
        to: String,
        result: List<TextTranslateResult>,
    ) {
        // For example, segments "Hello" and "world" give "Hello world".
        bean.target = result.joinToString(" ") { it.target }
        bean.status = 1
        val context = gson().toJson(bean)
        fragment.createTranslateTextEntry(context, fromLang, toLang, startTime, 1, type = 0)
    }

    override fun onError() {
        showToast(R.string.translate_fail)
        bean.status = 2
        val context = gson().toJson(bean)
        fragment.createTranslateTextEntry(context, fromLang, toLang, startTime, 1, type = 0)
    }

    override fun onFinish() {}
}
