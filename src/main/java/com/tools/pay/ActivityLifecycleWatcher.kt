/*
 * Registered as lifecycle callbacks, it watches one activity through a pause and the resume that
 * follows. On that resume it unregisters itself through AlipayChannel and starts
 * pollSubscribeResult, in AlipayChannel's receiver scope, on PaySdkCore's scope.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.launch

/**
 * For an activity without a lifecycle scope: once it comes back from the Alipay sign page, checks
 * the sign result and stops watching.
 */
internal class ActivityLifecycleWatcher(private val activity: Activity) : Application.ActivityLifecycleCallbacks {
    private var paused = false

    override fun onActivityPaused(a: Activity) {
        // Identity comparison, so events from other activities are ignored.
        if (a === activity) paused = true
    }

    override fun onActivityResumed(a: Activity) {
        // Only a resume that follows a pause counts, that is, the return to this activity after
        // something covered it.
        if (a !== activity || !paused) return
        // Unregistering before the launch means each watcher starts at most one poll, even if the
        // activity resumes again.
        AlipayChannel.unregisterLifecycleWatcher(activity)
        PaySdkCore.scope.launch { with(AlipayChannel) { pollSubscribeResult() } }
    }

    override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(a: Activity) {}
}
