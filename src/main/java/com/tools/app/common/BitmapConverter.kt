package com.tools.app.common

import android.graphics.Bitmap

/**
 * Prepares images for recognition: loads them downsampled and caps their size.
 */
class BitmapConverter(private val maxSize: Int = 1500) {

    fun loadBitmap(path: String): Bitmap? = FileUtils.decodeSampledBitmap(path, maxSize)

    /** Scales the bitmap down so its longer side is at most maxSize; a smaller one is returned as is. */
    fun convert(bitmap: Bitmap): Bitmap {
        val longSide = maxOf(bitmap.width, bitmap.height)
        if (longSide <= maxSize) return bitmap
        val scale = maxSize.toFloat() / longSide
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }
}
