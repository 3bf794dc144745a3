/*
 * Writes a byte array, possibly null, under a key through the store, which must be assigned before
 * invoking.
 */
package com.tools.app.common

internal class BytesSetter: (String, ByteArray?) -> Boolean {
    internal lateinit var store: AppPreferences
    override fun invoke(k: String, v: ByteArray?): Boolean {
        return store.store.encode(k, v)
    }
}
