/*
 * Builds the "me" screen, where the user reaches account, VIP, favorites, offline, feedback,
 * contact and about actions, and watches the current user settings to refresh what it shows.
 * onCreateView returns the lazily inflated layout and binds the VIP card header onto that same
 * root. onViewCreated first wires the click listeners, then starts one collector on
 * Data.settingsFlow that rewrites the logout visibility, VIP texts, avatar and name on every
 * emission. Logout and unregister confirm in a MessageDialog, then run the PaySdk call in the host
 * activity's lifecycleScope between showLoading and dismissLoading.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.About
import com.cysalio.translate.master.ui.OfflineManage
import com.cysalio.translate.master.ui.PhraseGroup
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppPreferences
import com.tools.app.common.CacheCleaner
import com.tools.app.common.Data
import com.tools.app.common.UIHelper
import com.tools.app.common.dpToPx
import com.tools.app.common.getStringByRes
import com.tools.app.common.loadImage
import com.tools.app.common.isLogoutAlwaysShown
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.request.isOfflineSupported
import com.tools.app.ui.dialog.FeedbackDialog
import com.tools.pay.PaySdk
import app.ui.binding.FragmentMeBinding
import app.ui.binding.VipCardBinding
import phonelogin.dialog.MessageDialog
import features.FeatureFlags
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 我的页面Fragment
 * 显示用户信息和各种设置选项
 */
class MeFragment : BaseFragment() {

    // Because of the lazy delegate, one binding is built per fragment instance and every call to
    // onCreateView returns that same root view.
    private val binding: FragmentMeBinding by lazy {
        FragmentMeBinding.inflate(layoutInflater)
    }

    /**
     * Nullable header binding: every use goes through safe calls, so while it is null the VIP card
     * listener and header updates are skipped.
     */
    private var headerBinding: VipCardBinding? = null

    /**
     * The inflater and container passed in are not used; the view comes from the lazy binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 在 onCreateView 中绑定
        headerBinding = VipCardBinding.bind(binding.root)
        // 返回根布局的 View
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copy of the lazy property, so the listeners and the collector below all use this
        // one inflated binding.
        val binding = binding
        binding.root.setPadding(0, dpToPx(30), 0, 0)

        binding.avatar.setOnClickListener {
            // With settings enabled, a tap always opens pay channels; otherwise it opens login
            // only for a logged-out user, and for a logged-in user it does nothing.
            if (Data.isSettingsEnabled()) {
                UIHelper.showPayChannels(requireHostActivity())
            } else if (!PaySdk.isLoggedIn) {
                UIHelper.startLogin(requireHostActivity())
            }
        }
        headerBinding?.vipCard?.setOnClickListener {
            if (Data.isSettingsEnabled()) {
                UIHelper.showPayChannels(requireHostActivity())
            } else {
                Vip.Launcher.launch(requireHostActivity(), "setting")
            }
        }

        // Visibility comes from a boolean resource, so it is set per build configuration rather
        // than at run time.
        binding.favorite.isVisible =
            AppContextHolder.appContext.resources.getBoolean(R.bool.is_mine_favorite_show)
        binding.favorite.setOnClickListener {
            requireHostActivity().let { it.startActivity(Intent(it, PhraseGroup::class.java)) }
        }
        binding.subManage.isVisible = FeatureFlags.isSubManageEnabled()
        binding.subManage.setOnClickListener {
            UIHelper.showPayChannels(requireHostActivity())
        }
        binding.offline.isVisible = isOfflineSupported()
        binding.offline.setOnClickListener {
            FunReportSdk.getInstance().onEvent("offline")
            requireHostActivity().let { it.startActivity(Intent(it, OfflineManage::class.java)) }
        }
        binding.feedback.setOnClickListener {
            FunReportSdk.getInstance().onEvent("setting_feedback")
            FeedbackDialog(requireHostActivity()).show()
        }
        binding.contact.setOnClickListener {
            UIHelper.contactSupport(requireHostActivity())
        }
        binding.about.setOnClickListener {
            requireHostActivity().let { it.startActivity(Intent(it, About::class.java)) }
        }

        binding.logout.setOnClickListener {
            // A logged-out user gets only a toast, and no confirmation dialog is built.
            if (!PaySdk.isLoggedIn) {
                showToast(R.string.not_login_tip)
                return@setOnClickListener
            }
            MessageDialog(requireHostActivity()).setContent(
                SpannableStringBuilder().apply {
                    // Reads the nickname once from the flow's current value when the button is
                    // tapped, not from later emissions.
                    val nickname = Data.settingsFlow.value.nickName
                    // A null or empty nickname drops the first line; with nickname "Ann" the text
                    // is the current-nickname line, a newline, then the logout tip.
                    if (!nickname.isNullOrEmpty()) {
                        append(requireHostActivity().getString(R.string.current_nickname, nickname))
                        append("\n")
                    }
                    append(requireHostActivity().getString(R.string.logout_tip))
                }.toString()
            ).setRightButton(requireHostActivity().getString(R.string.ok)) {
                // Launched in the host activity's scope, so the request is tied to the activity's
                // lifecycle rather than to this fragment.
                requireHostActivity().lifecycleScope.launch {
                    (requireHostActivity() as? BaseActivity)?.showLoading(getStringByRes(R.string.logout_ing))
                    // The loading indicator is dismissed whatever the result; a failed logout
                    // shows no message.
                    val success = PaySdk.logout()
                    (requireHostActivity() as? BaseActivity)?.dismissLoading()
                    if (success) {
                        showToast(R.string.logout_success)
                    }
                }
            }.show()
        }

        binding.unregister.setOnClickListener {
            MessageDialog(requireHostActivity()).setContent(
                requireHostActivity().getString(R.string.unregister_tip)
            ).setRightButton(requireHostActivity().getString(R.string.ok)) {
                requireHostActivity().lifecycleScope.launch {
                    (requireHostActivity() as? BaseActivity)?.showLoading(getStringByRes(R.string.unregister_ing))
                    // As with logout, a failed unregister only hides the loading indicator, and
                    // the local data below is left untouched.
                    val success = PaySdk.unregister()
                    (requireHostActivity() as? BaseActivity)?.dismissLoading()
                    if (success) {
                        showToast(R.string.unregister_success)

                        // Once the account is gone, these wipe preferences, pay SDK prefs, all
                        // database tables and the cache.
                        AppPreferences.clearAll()
                        PaySdk.clearPrefs()
                        AppDatabase.getDatabase().clearAllTables()
                        CacheCleaner.clear()
                    }
                }
            }.show()
        }

        // 观察用户信息
        lifecycleScope.launch {
            // collectLatest cancels an unfinished update block when a newer user value arrives, so
            // the screen reflects the latest emission.
            Data.settingsFlow.collectLatest { user ->
                // 1. 更新退出登录入口
                binding.logout.isVisible = isLogoutAlwaysShown() || PaySdk.isLoggedIn

                // 2. 更新VIP状态
                if (user?.isVip == true) {
                    // For a VIP the header group appears only when subscription management is
                    // enabled, and its button text switches to the manage label.
                    headerBinding?.vipGroup?.isVisible = FeatureFlags.isSubManageEnabled()
                    headerBinding?.vipPay?.text = getString(R.string.subscribe_manage)
                    binding.vipBadge.isVisible = true
                    // Forever VIPs get a fixed label; everyone else gets the expire date formatted
                    // into the vip_expire string.
                    if (user.isForeverVip) {
                        binding.date.text = getString(R.string.vip_forever)
                    } else {
                        binding.date.text = getString(R.string.vip_expire, user.vipExpireDate)
                    }
                }else {
                    // Non-VIP users always see the header group, with its button asking them to
                    // pay.
                    headerBinding?.vipGroup?.isVisible = true
                    headerBinding?.vipPay?.text  = getString(R.string.pay_vip_now)
                    binding.vipBadge.isVisible = false
                    binding.date.text = getString(R.string.not_vip)
                }

                // 3. 更新用户基本信息
                binding.avatar.loadImage(user.avatar, R.mipmap.ic_launcher)
                // Falls back to the user id when bizId is empty.
                binding.name.text = "ID："+ user.bizId.ifEmpty {
                    user.id
                }
            }
        }
    }

}
