/*
 * Logs out through PaySdk behind a loading overlay, shown only when the host is a BaseActivity,
 * and on success clears every database table and shows a toast.
 */
package com.tools.app.v7ui.activity

import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

internal class LogoutAction(
    private val fragment: MainFragment7
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.requireHostActivity() as? BaseActivity)?.showLoading(fragment.getString(R.string.logout_ing))
        val isLogout = PaySdk.logout()
        (fragment.requireHostActivity() as? BaseActivity)?.dismissLoading()
        // A failed logout leaves local data in place and shows no message.
        if (isLogout) {
            AppDatabase.getDatabase().clearAllTables()
            showToast(R.string.logout_success)
        }
    }
}
