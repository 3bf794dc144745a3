/*
 * Builds property delegates for Boolean, Int, Long and String values backed by the AppPreferences
 * store. Each factory pairs a getter, which decodes using the given default or else the type's
 * zero value, with a setter that encodes the new value. PreferenceDelegate chooses the key as the
 * explicit key when one is given, otherwise the delegated property's name. Every read and write
 * goes to the store, with no caching.
 */
package com.tools.app.common

fun AppPreferences.boolProperty(
    key: String? = null,
    defaultValue: Boolean? = null
): PreferenceDelegate<Boolean> {
    return PreferenceDelegate(
        key = key,
        getter = { store.decodeBool(it, defaultValue ?: false) },
        setter = { k, v ->
            store.encode(k, v)
        }
    )
}

fun AppPreferences.intProperty(
    key: String? = null,
    defaultValue: Int? = null
): PreferenceDelegate<Int> {
    return PreferenceDelegate(
        key = key,
        getter = { store.decodeInt(it, defaultValue ?: 0) },
        setter = { k, v ->
            store.encode(k, v)
        }
    )
}

fun AppPreferences.longProperty(
    key: String? = null,
    defaultValue: Long? = null
): PreferenceDelegate<Long> {
    return PreferenceDelegate(
        key = key,
        getter = { store.decodeLong(it, defaultValue ?: 0L) },
        setter = { k, v ->
            store.encode(k, v)
        }
    )
}

fun AppPreferences.stringProperty(
    key: String? = null,
    defaultValue: String? = null
): PreferenceDelegate<String> {
    return PreferenceDelegate(
        key = key,
        getter = { store.decodeString(it, defaultValue ?: "") ?: "" },
        setter = { k, v ->
            store.encode(k, v)
        }
    )
}

/**
 * A preference-backed property: stored under [key], or under the property's own name when no key is given.
 */
class PreferenceDelegate<T>(
    private val key: String?,
    private val getter: (String) -> T,
    private val setter: (String, T) -> Unit
) : kotlin.properties.ReadWriteProperty<Any?, T> {
    /**
     * For example, `var volume by prefs.intProperty()` uses the key "volume", while
     * intProperty("vol") uses "vol".
     */
    override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = getter(key ?: property.name)

    override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: T) {
        setter(key ?: property.name, value)
    }
}
