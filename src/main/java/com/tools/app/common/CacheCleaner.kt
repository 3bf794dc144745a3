package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tools.app.AppContextHolder

/**
 * Wipes the app's cache folders (after an account is unregistered). The App registers its
 * lifecycle callbacks; no activity keeps a cache of its own, so they have nothing to do.
 */
object CacheCleaner {

    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    fun clear() {
        val context = AppContextHolder.appContext
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
