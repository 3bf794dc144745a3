/*
 * Writes a float under a key; invoke only delegates to putFloat, so both entry points store
 * identically.
 */
package com.tools.app.common

internal class FloatSetter: (String, Float) -> Boolean {
    internal lateinit var store: AppPreferences
    override fun invoke(k: String, v: Float): Boolean {
        return putFloat(k, v)
    }
    fun putFloat(k: String, v: Float): Boolean {
        return store.store.encode(k, v)
    }
}
