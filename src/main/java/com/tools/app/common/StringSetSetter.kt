/*
 * Writes a mutable string set, possibly null, under a key through the assigned store.
 */
package com.tools.app.common

internal class StringSetSetter : (String, MutableSet<String>?) -> Boolean {
    internal lateinit var store: AppPreferences
    override fun invoke(k: String, v: MutableSet<String>?): Boolean {
        return store.store.encode(k, v)
    }
}
