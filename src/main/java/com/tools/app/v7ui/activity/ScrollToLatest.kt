/*
 * Waits half a second, then scrolls the chat list past the newly inserted items on the main
 * thread, where views must be touched.
 */
package com.tools.app.v7ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun scrollToLatest(fragment: MainFragment7, positionStart: Int, itemCount: Int) {
    delay(500)
    withContext(Dispatchers.Main) {
        MainFragment7.getBindingFrom(fragment).chatLayout.recyclerView.scrollToPosition(positionStart + itemCount + 1)
    }
}
