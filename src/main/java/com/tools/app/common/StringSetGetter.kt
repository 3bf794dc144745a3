/*
 * Reads a string set under a key, passing defaultValue or a new empty mutable set as the fallback;
 * assign store first.
 */
package com.tools.app.common

internal class StringSetGetter: (String) -> MutableSet<String>? {
    internal lateinit var store: AppPreferences
    internal var defaultValue: MutableSet<String>? = null
    override fun invoke(k: String): MutableSet<String>? {
        return store.store.decodeStringSet(k, defaultValue?: mutableSetOf())
    }
}
