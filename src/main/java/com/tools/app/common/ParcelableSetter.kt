/*
 * Writes a Parcelable, possibly null, under a key; ParcelableGetter reads it back using its
 * assigned type.
 */
package com.tools.app.common

import android.os.Parcelable

class ParcelableSetter: (String, Parcelable?) -> Boolean {
    internal lateinit var store: AppPreferences
    override fun invoke(k: String, v: Parcelable?): Boolean {
        return store.store.encode(k, v)
    }
}
