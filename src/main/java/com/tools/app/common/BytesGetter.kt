/*
 * Reads the bytes stored under a key, passing defaultValue or an empty array as the fallback;
 * assign store before invoking.
 */
package com.tools.app.common

internal class BytesGetter: (String) -> ByteArray? {
    internal lateinit var store: AppPreferences
    internal var defaultValue: ByteArray? = null

    override fun invoke(k: String): ByteArray? {
        return store.store.decodeBytes(k, defaultValue ?: byteArrayOf())
    }
}
