/*
 * Final step of an offline language install, run on the main thread: marks the language installed,
 * lets the task report, then unregisters it.
 */
package com.tools.app.request

import com.tools.app.common.AppPreferences

internal class OfflineLangInstallDone(
    private val listener: TranslateTask
) {
    suspend operator fun invoke() {
        // payload holds the language code set before download, so that code is the preference key.
        listener.payload?.toString()?.let {
            AppPreferences.setOfflineInstalled(it, true)
        }
        listener.process()
        ApiTranslator.downloadListeners.remove(listener.message)
    }
}
