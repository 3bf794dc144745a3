package com.tools.app.common

import android.os.Parcelable

/**
 * Reads with the base Parcelable class; no default is passed, so absence yields null.
 */
class ParcelableGetter: (String) -> Parcelable? {
    internal lateinit var store: AppPreferences
    override fun invoke(k: String): Parcelable? {
        return store.store.decodeParcelable(k, Parcelable::class.java)
    }
}
