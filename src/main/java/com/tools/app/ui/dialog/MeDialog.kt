/*
 * Shows the user's account panel as a bottom sheet sized to 90% of the screen height.
 * createContentView inflates the layout and binds the VIP card header onto the same root;
 * initListeners then wires each row to a private handler and starts a coroutine on
 * Data.settingsFlow that redraws the header, ID label, avatar and logout row on every emission.
 * Both bindings start null and are reached only through safe calls, so initListeners does nothing
 * to the views unless createContentView ran first. Logout and unregister first ask for
 * confirmation in a MessageDialog, then close the panel and call PaySdk in the activity's
 * lifecycleScope, with a loading indicator when the activity is a BaseActivity.
 */
package com.tools.app.ui.dialog

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.cysalio.translate.master.ui.About
import com.cysalio.translate.master.ui.OfflineManage
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPreferences
import com.tools.app.common.CacheCleaner
import com.tools.app.common.Data
import com.tools.app.common.UIHelper
import com.tools.app.common.getColorCompat
import com.tools.app.common.getScreenHeight
import com.tools.app.common.getStringByRes
import com.tools.app.common.isLogoutAlwaysShown
import com.tools.app.common.loadImage
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.request.isOfflineSupported
import com.tools.pay.PaySdk
import app.ui.binding.FragmentMeBinding
import app.ui.binding.VipCardBinding
import phonelogin.dialog.MessageDialog
import features.FeatureFlags
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MeDialog(private val activity: ComponentActivity) : BottomPanelDialog(activity) {

    private var binding: FragmentMeBinding? = null
    private var headerBinding: VipCardBinding? = null
    /**
     * The height is recomputed on each read, for example a 2400 px screen gives 2400 × 0.9 = 2160.
     */
    override val panelHeight: Int
        get() = (getScreenHeight(App.instance) * 0.9).roundToInt()

    override fun createContentView(): View {
        binding = FragmentMeBinding.inflate(LayoutInflater.from(activity))
        // The header binding looks up its views inside the panel's own root, so nothing is
        // inflated twice.
        headerBinding = VipCardBinding.bind(binding!!.root)
        return binding!!.root
    }

    override fun initListeners() {
        binding?.run {
            avatar.setOnClickListener {
                onProfileClick(it)
            }
            headerBinding?.vipCard?.setOnClickListener {
                onSettingClick(it)
            }
            // The offline and subscription-manage rows are shown or hidden once here, and settings
            // updates never change them again.
            offline.isVisible = isOfflineSupported()
            offline.setOnClickListener {
                openOfflineManage(it)
            }
            subManage.isVisible = FeatureFlags.isSubManageEnabled()
            subManage.setOnClickListener {
                openVipPage(it)
            }
            feedback.setOnClickListener {
                openFeedback(it)
            }
            contact.setOnClickListener {
                openSupport(it)
            }
            about.setOnClickListener {
                openAbout(it)
            }
            logout.setOnClickListener {
                showLogoutDialog(it)
            }
            unregister.setOnClickListener {
                showUnregisterDialog(it)
            }
        }
        launchJob {
            // collectLatest cancels the block still running for an older settings value when a
            // newer one arrives, so the latest value wins.
            activity.lifecycleScope.launch {
                // Refresh the header whenever the user info changes
                Data.settingsFlow.collectLatest { settings ->

                    binding?.run {
                        // The logout row is shown when it is set to always show or when the user
                        // is logged in; the unregister row is not touched here.
                        logout.visibility =
                            if (isLogoutAlwaysShown() || PaySdk.isLoggedIn) View.VISIBLE else View.GONE
                        // A null settings value takes the non-VIP branch. VIP users see the
                        // purchase group only when hasType7Sku is true, while non-VIP users always
                        // see it.
                        if (settings?.isVip == true) {
                            headerBinding?.vipGroup?.isVisible = Data.hasType7Sku()
                            vipBadge.isVisible = true
                            headerBinding?.vipPay?.text = activity.getString(R.string.subscribe_manage)
                            date.setTextColor(R.color.gold.getColorCompat())
                            if (settings.isForeverVip) {
                                date.text = activity.getString(R.string.vip_forever)
                            } else {
                                date.text = activity.getString(
                                    R.string.vip_expire, settings.vipExpireDate
                                )
                            }
                        } else {
                            headerBinding?.vipGroup?.isVisible = true
                            vipBadge.isGone = true
                            headerBinding?.vipPay?.text = activity.getString(R.string.pay_vip_now)
                            date.text = activity.getString(R.string.not_vip)
                        }
                        // For example, bizId "" and id "u42" give "ID：u42". A null or empty id
                        // shows the app name instead.
                        if (settings != null && settings.id.isNotEmpty()) {
                            // bizId is preferred, and the user id is used only when bizId is empty.
                            val id = settings.bizId.ifEmpty { settings.id }
                            name.text = "ID：${id}"
                        } else {
                            name.text = activity.getString(R.string.app_name)
                        }
                        avatar.loadImage(
                            settings.avatar,
                            R.mipmap.ic_launcher
                        )
                    }
                }
            }
        }
    }

    private fun showLogoutDialog(v: View) {
        // Without a login there is nothing to log out of, so only a toast appears and no dialog
        // opens.
        if (!PaySdk.isLoggedIn) {
            showToast(R.string.not_login_tip)
            return
        }
        MessageDialog(activity)
            .setContent(
                SpannableStringBuilder().apply {
                    // The nickname is read from the flow's current value when the dialog opens,
                    // and its line is added only when it is non-empty.
                    val nickname = Data.settingsFlow.value.nickName
                    if (!nickname.isNullOrEmpty()) {
                        append(activity.getString(R.string.current_nickname, nickname))
                        append("\n")
                    }
                    append(activity.getString(R.string.logout_tip))
                }.toString())
            .setRightButton(activity.getString(R.string.ok), ::onLogoutConfirm)
            .show()
    }

    private fun showUnregisterDialog(v: View) {
        MessageDialog(activity)
            .setContent(activity.getString(R.string.unregister_tip))
            .setRightButton(activity.getString(R.string.ok), ::onUnregisterConfirm)
            .show()
    }

    private fun onLogoutConfirm(v: View) {
        // The panel closes first. The coroutine runs in the activity's scope, so it keeps going
        // after the dialog is gone.
        dismiss()
        activity.lifecycleScope.launch {
            (activity as? BaseActivity)?.showLoading(getStringByRes(R.string.logout_ing))
            val success = PaySdk.logout()
            (activity as? BaseActivity)?.dismissLoading()
            // A failed logout only hides the loading indicator and shows no message.
            if (success) {
                showToast(R.string.logout_success)
            }
        }
    }

    private fun onUnregisterConfirm(v: View) {
        dismiss()
        activity.lifecycleScope.launch {
            (activity as? BaseActivity)?.showLoading(getStringByRes(R.string.unregister_ing))
            val success = PaySdk.unregister()
            (activity as? BaseActivity)?.dismissLoading()
            // Local data is wiped only after the server reports success, so a failed unregister
            // keeps everything.
            if (success) {
                showToast(R.string.unregister_success)
                // Local state is cleared once the account is gone. The order is preferences, then
                // the pay SDK prefs, then database tables, then caches.
                AppPreferences.clearAll()
                PaySdk.clearPrefs()
                AppDatabase.getDatabase().clearAllTables()
                CacheCleaner.clear()
            }
        }
    }

    private fun onSettingClick(v: View) {
        // The VIP card opens the pay channels when settings are enabled, and otherwise opens the
        // Vip page with the source "setting".
        if (Data.isSettingsEnabled()) {
            UIHelper.showPayChannels(activity)
        } else {
            Vip.Launcher.launch(activity, "setting")
        }
    }

    private fun onProfileClick(v: View) {
        // Enabled settings take priority over login: they show the pay channels and return. A user
        // who is already logged in gets no action here.
        if (Data.isSettingsEnabled()) {
            UIHelper.showPayChannels(activity)
            return
        }
        if (!PaySdk.isLoggedIn) {
            UIHelper.startLogin(activity)
        }
    }

    private fun openAbout(v: View) {
        val intent = Intent(activity, About::class.java)
        activity.startActivity(intent)
    }

    private fun openSupport(v: View) {
        UIHelper.contactSupport(activity)
    }

    private fun openFeedback(v: View) {
        // The event is reported before the feedback dialog is shown.
        FunReportSdk.getInstance().onEvent("setting_feedback")
        FeedbackDialog(activity).show()
    }

    private fun openVipPage(v: View) {
        // This path opens the pay channels without the Data.isSettingsEnabled check that the card
        // and avatar paths make.
        UIHelper.showPayChannels(activity)
    }

    private fun openOfflineManage(v: View) {
        // The "offline" event is reported, then the offline manager screen starts on top of the
        // current activity.
        FunReportSdk.getInstance().onEvent("offline")
        val intent = Intent(activity, OfflineManage::class.java)
        activity.startActivity(intent)
    }
}
