/*
 * requestPermission calls ok at once when the permission is already held. Otherwise it shows the
 * reason as a toast and adds a headless RequestFragment carrying the permission and both
 * callbacks. That fragment asks in onCreate, answers ok or denied in onRequestPermissionsResult,
 * and then removes itself. All permission checks use AppContextHolder's context.
 */
package com.tools.app

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tools.app.common.showToast

/**
 * Runtime permissions: tells the user why, asks, and reports the answer.
 */
object PermissionTool {

    fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(AppContextHolder.appContext, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * [deniedAndDontAsk] gets true when the user refused for good, so only the settings page can grant it.
     */
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        reason: String,
        ok: () -> Unit = {},
        deniedAndDontAsk: (Boolean) -> Unit = {}
    ) {
        if (isPermissionGranted(permission)) {
            ok()
            return
        }
        if (reason.isNotEmpty()) {
            showToast(reason)
        }
        val fragment = RequestFragment()
        fragment.permission = permission
        fragment.ok = ok
        fragment.denied = deniedAndDontAsk
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        activity.supportFragmentManager.beginTransaction().add(fragment, RequestFragment::class.java.name).commitAllowingStateLoss()
    }

    fun openAppSettings() {
        val context = AppContextHolder.appContext
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failure to start the settings screen is swallowed.
        runCatching { context.startActivity(intent) }
    }

    /**
     * Asks for one permission from a headless fragment and removes itself with the answer.
     */
    class RequestFragment : Fragment() {
        var permission = ""
        var ok: () -> Unit = {}
        var denied: (Boolean) -> Unit = {}

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment the system recreated holds the default empty permission and callbacks, so
            // it removes itself without asking.
            if (permission.isEmpty()) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf(permission), 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            @Suppress("DEPRECATION")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // An empty result, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ok()
            } else {
                @Suppress("DEPRECATION")
                denied(!shouldShowRequestPermissionRationale(permission))
            }
            // Removed on either answer, so the next request adds a new fragment.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
