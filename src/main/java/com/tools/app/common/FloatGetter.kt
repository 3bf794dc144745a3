/*
 * Reads a float under a key, falling back to defaultValue or 0.0f; store must be assigned first.
 */
package com.tools.app.common

internal class FloatGetter: (String) -> Float {
    internal lateinit var store: AppPreferences
    internal var defaultValue: Float? = null
    override fun invoke(k: String): Float {
        return store.store.decodeFloat(k, defaultValue ?: 0.0f)
    }
}
