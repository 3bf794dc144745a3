/*
 * Top-level helpers that convert dp to pixels and turn maps into JSON request bodies.
 */
package payment.core

import android.content.res.Resources
import android.util.TypedValue

import com.google.gson.Gson

import java.math.RoundingMode
import java.text.DecimalFormat

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uses the system display metrics rather than an activity's. At density 3, 2.dpToPx() gives 6f.
 */
fun Int.dpToPx() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)
/**
 * Serializes the map with a new Gson instance into a UTF-8 JSON body.
 */
fun <K, V> Map<K, V>.toRequestBody(): RequestBody =
    Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
const val defaultValue = 0
/**
 * Keeps at most two decimals and truncates: 9.999 formats as 9.99 and 10.0 as 10.
 */
private val priceFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}
