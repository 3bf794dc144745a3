/*
 * Writes a double under a key; invoke only delegates to putDouble, so both entry points store
 * identically.
 */
package com.tools.app.common

internal class DoubleSetter: (String, Double) -> Boolean {
    internal lateinit var store: AppPreferences
    override fun invoke(k: String, v: Double): Boolean {
        return putDouble(k, v)
    }
    fun putDouble(k: String, v: Double): Boolean {
        return store.store.encode(k, v)
    }
}
