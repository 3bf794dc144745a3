package com.tools.app.common

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tools.app.AppContextHolder

/**
 * Hands the id of each finished DownloadManager download to the observers.
 */
object DownloadEvents {
    private val observers = mutableListOf<(Long) -> Unit>()
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            observers.toList().forEach { it(id) }
        }
    }

    fun observe(observer: (Long) -> Unit) {
        observers.add(observer)
        if (!registered) {
            registered = true
            AppContextHolder.appContext.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }
}
