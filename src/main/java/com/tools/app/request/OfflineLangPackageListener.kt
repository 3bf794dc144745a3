/*
 * Download task that reports install progress by posting OfflineLangPackageEvent statuses and
 * shows a toast naming the finished language.
 */
package com.tools.app.request

import com.tools.app.AppContextHolder
import com.tools.app.Event
import com.tools.app.R
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.showToast
import com.tools.app.flowbus.postEvent

class OfflineLangPackageListener internal constructor(
    private val onReset: (() -> Unit)?
) : TranslateTask() {
    override fun onStart() {
        postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.statusDownloading)
    }

    override fun onStop() {
        // success is set to true by OfflinePackageWriter just before it calls onStop, so
        // installing is posted only after a full download.
        if (success == true) {
            postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.statusInstalling)
        }
    }

    /**
     * Runs the base reset, then the optional callback, and posts idle last.
     */
    override fun onReset() {
        super.onReset()
        onReset?.invoke()
        postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.statusIdle)
    }

    override fun process() {
        postEvent(Event.OfflineLangPackageEvent(), Event.OfflineLangPackageEvent.statusDownloading)
        // payload carries the language code; a null or empty one skips the toast.
        val pureLang = payload?.toString() ?: ""
        if (pureLang.isNotEmpty()) {
            val display = AppContextHolder.appContext
                .getString(R.string.offline_lang_download_finish, getLangDisplayName(pureLang))
            showToast(display)
        }
    }
}
