/*
 * On each user update, removes the banner adapter when settings are enabled; otherwise it inserts
 * the banner at index 0, ahead of the other sections.
 */
package com.tools.app.ui

import com.tools.app.common.Data
import app.billing.model.User

internal class UserAdapterToggle(private val fragment: MainFragment) {

    operator fun invoke(user: User) {
        if (Data.isSettingsEnabled()) {
            fragment.concatAdapter.removeAdapter(fragment.mBannerAdapter)
        } else {
            fragment.concatAdapter.addAdapter(0, fragment.mBannerAdapter)
        }
    }
}
