/*
 * Passes each Translate7 list it receives straight to the fragment's chatAdapter through setItems.
 */
package com.tools.app.v7ui.activity

import com.tools.app.db.Translate7

internal class InitDataTranslateCollector(
    private val fragment: MainFragment7
) : suspend (List<Translate7>) -> Unit {
    override suspend fun invoke(list: List<Translate7>) {
        fragment.chatAdapter.setItems(list)
    }
}
