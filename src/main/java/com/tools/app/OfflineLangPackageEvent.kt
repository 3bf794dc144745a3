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
             * Posted as the event's value: a package is downloading, installing, or neither.
             */
            val statusIdle = "IDLE"
            val statusDownloading = "DOWNLOADING"
            val statusInstalling = "INSTALLING"
        }
    }
}
