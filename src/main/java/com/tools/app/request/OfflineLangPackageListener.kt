package com.tools.app.request

import com.tools.app.AppContextHolder
import com.tools.app.Event
import com.tools.app.R
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.ViewUtils
import com.tools.app.flowbus.postEvent

class OfflineLangPackageListener internal constructor(
    private val onReset: (() -> Unit)?
) : TranslateTask() {
    override fun onStart() {
        postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.startKey())
    }

    /**
     * Stop is only announced on success; a failed or unset result posts nothing.
     */
    override fun onStop() {
        if (success == true) {
            postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.stopKey())
        }
    }

    override fun onReset() {
        super.onReset()
        onReset?.invoke()
        postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.resetKey())
    }

    /**
     * Posts the start key again, then toasts the finished language name only when the result is
     * non-empty.
     */
    override fun process() {
        postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.startKey())
        val pureLang = result?.toString() ?: ""
        if (pureLang.isNotEmpty()) {
            val display = AppContextHolder.appContextOf()
                .getString(R.string.offline_lang_download_finish, getLangDisplayName(pureLang))
            ViewUtils.showToast(display)
        }
    }
}
