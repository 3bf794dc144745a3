/*
 * Reads a double under a key, falling back to defaultValue or 0.0; store must be assigned first.
 */
package com.tools.app.common

internal class DoubleGetter : (String) -> Double {
    internal lateinit var store: AppPreferences
    internal var defaultValue: Double? = null
    override fun invoke(k: String): Double {
        return store.store.decodeDouble(k, defaultValue ?: 0.0)
    }
}
