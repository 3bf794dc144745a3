/*
 * Reads a whole asset file into one string, decoding it as UTF-8 and closing the stream
 * afterwards.
 */
package com.tools.app.utils

import android.content.Context

object AssetReader {
    fun readAssetText(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
