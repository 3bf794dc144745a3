package com.tools.app.common

import android.os.Parcelable

/**
 * Reads with the stored value's own class, whose CREATOR rebuilds it; no default is passed, so
 * absence yields null. store and type must be assigned first.
 */
class ParcelableGetter: (String) -> Parcelable? {
    internal lateinit var store: AppPreferences
    internal lateinit var type: Class<out Parcelable>
    override fun invoke(k: String): Parcelable? {
        return store.store.decodeParcelable(k, type)
    }
}
