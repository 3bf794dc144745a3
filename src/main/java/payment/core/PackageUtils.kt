/*
 * The package manager is asked for the package's info. NameNotFoundException means not installed,
 * and any other exception propagates to the caller.
 */
package payment.core

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether an app is installed, by package name.
 */
object PackageUtils {
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
