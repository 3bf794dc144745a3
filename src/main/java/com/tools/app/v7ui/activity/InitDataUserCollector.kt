/*
 * Refreshes the fragment's VIP badge and side-menu account views from each User it is given. That
 * covers logout visibility, the VIP date colour, icon and text, the shown ID and the avatar.
 */
package com.tools.app.v7ui.activity

import androidx.core.view.isVisible
import app.billing.model.User
import com.tools.app.R
import com.tools.app.common.Data
import com.tools.app.common.isLogoutAlwaysShown
import com.tools.app.common.loadImage
import com.tools.pay.PaySdk

internal class InitDataUserCollector(
    private val fragment: MainFragment7
) : suspend (User) -> Unit {
    override suspend fun invoke(loginState: User) {
        fragment.binding.ivVip.isVisible = !Data.isSettingsEnabled()
        // The logout row and its divider use the same condition, so they always appear or hide
        // together.
        fragment.binding.menu.menuLogout.isVisible = isLogoutAlwaysShown() || PaySdk.isLoggedIn
        fragment.binding.menu.menuLogoutLine.isVisible = isLogoutAlwaysShown() || PaySdk.isLoggedIn
        if (loginState.isVip) {
            fragment.binding.menu.menuDate.setTextColor(fragment.requireHostActivity().resources.getColor(R.color.AE5B1F))
            fragment.binding.menu.menuVipImg.isVisible = false
            // For a VIP, forever membership takes priority over the expiry text, which formats
            // vipExpireDate into R.string.vip_expire.
            if (loginState.isForeverVip) fragment.binding.menu.menuDate.text = fragment.getString(R.string.vip_forever)
            else fragment.binding.menu.menuDate.text =
                fragment.getString(R.string.vip_expire, loginState.vipExpireDate)
        } else {
            fragment.binding.menu.menuDate.setTextColor(fragment.requireHostActivity().resources.getColor(R.color.F89898F))
            fragment.binding.menu.menuVipImg.isVisible = true
            fragment.binding.menu.menuDate.text = fragment.getString(R.string.not_vip)
        }
        // bizId is preferred over id; for example, bizId "" with id "42" shows "ID：42".
        fragment.binding.menu.menuId.text = "ID：" + (loginState.bizId.ifEmpty { loginState.id })
        fragment.binding.menu.menuAvatar.loadImage(loginState.avatar, R.drawable.avatar)
    }
}
