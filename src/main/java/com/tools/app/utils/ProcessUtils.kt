/*
 * Finds the name of the process the code runs in and compares it with a wanted name.
 */
package com.tools.app.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    /**
     * True when this process has the given name; a null name means the main process (named like the package).
     */
    fun isProcessNamed(context: Context, name: String?): Boolean {
        val wanted = name ?: context.packageName
        return currentProcessName(context) == wanted
    }

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the platform gives the name directly.
            return Application.getProcessName()
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Older versions search the running processes for this pid. When none matches, the name is
        // null, so isProcessNamed gives false.
        return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
