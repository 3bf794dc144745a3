package com.tools.app

import androidx.annotation.Keep

class Event {

    /**
     * Status values of an offline language package.
     */
    @Keep
    class OfflineLangPackageEvent {

        companion object {
            /**
             * Read only through the getters below, which return these fixed strings.
             */
            private val STATUS_IDLE = "IDLE"
            private val STATUS_DOWNLOADING = "DOWNLOADING"
            private val STATUS_INSTALLING = "INSTALLING"

            fun getStatusDownloading(): String {
                return STATUS_DOWNLOADING
            }

            fun getStatusInstalling(): String {
                return STATUS_INSTALLING
            }

            fun getStatusIdle(): String {
                return STATUS_IDLE
            }
        }
    }
}
