/*
 * Every call reads ANDROID_ID again. The fallback id is created once and then read back from the
 * device_id preferences, so it stays the same until the app's data is cleared.
 */
package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

/**
 * Device identity and carrier info for the pay SDK and the app: the Android id, or a random id
 * kept in preferences where the system gives none.
 */
object DeviceIdHelper {

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A null, empty or blank ANDROID_ID makes the code use the stored id instead.
        if (!androidId.isNullOrBlank()) return androidId
        val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        return prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            // apply writes in the background, and the new id is returned at once.
            prefs.edit().putString("id", it).apply()
        }
    }

    @JvmStatic
    fun requestDeviceId(context: Context, callback: (String) -> Unit) {
        // The callback runs synchronously on the caller's thread, before this method returns.
        callback(getDeviceId(context))
    }

    /**
     * networkOperator is the MCC and MNC digits. The result is empty when there is no service or
     * no TelephonyManager.
     */
    @JvmStatic
    fun getNetworkOperator(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator.orEmpty()

    @JvmStatic
    fun getCarrierName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName.orEmpty()
}
