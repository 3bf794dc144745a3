/*
 * Deletes the account through PaySdk behind a loading overlay, shown only when the host is a
 * BaseActivity, then wipes app and pay preferences, all database tables and caches.
 */
package com.tools.app.v7ui.activity

import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPreferences
import com.tools.app.common.CacheCleaner
import com.tools.app.common.getStringByRes
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

internal class UnregisterAction(
    private val fragment: MainFragment7
) : suspend (CoroutineScope) -> Unit {
    /**
     * Local data is wiped only once the server call succeeds.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.requireHostActivity() as? BaseActivity)?.showLoading(getStringByRes(R.string.unregister_ing))
        val isUnregister = PaySdk.unregister()
        (fragment.requireHostActivity() as? BaseActivity)?.dismissLoading()
        if (isUnregister) {
            // The success toast is shown before the wipe starts.
            showToast(R.string.unregister_success)
            // Clears in this order: preferences, pay prefs, database, then caches.
            AppPreferences.clearAll()
            PaySdk.clearPrefs()
            AppDatabase.getDatabase().clearAllTables()
            CacheCleaner.clear()
        }
    }
}
