/*
 * Sets up a login page's window: the status bar is turned white and, from API 23, gets dark icons.
 */
package loginui

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

/**
 * The login pages' window: a white status bar with dark icons.
 */
object WindowHelper {
    fun setupWindow(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            // OR keeps the other flags already set. Below API 23 this flag does not exist, and the
            // icons stay light.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
