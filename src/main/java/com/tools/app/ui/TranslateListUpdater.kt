/*
 * Pushes a new list of translation records into the fragment's text adapter.
 */
package com.tools.app.ui

import com.tools.app.db.Translate

internal class TranslateListUpdater(private val fragment: MainFragment) {

    operator fun invoke(translates: List<Translate>) {
        getTextAdapterOf(fragment).submitList(translates)
    }
}
