/*
 * Holds app-wide user, billing and unlock state. prepare starts coroutines that load the billing
 * config and keep settingsFlow in step with the pay SDK's user stream. Each user from that stream
 * is persisted, and the cached user is restored when the stream gives null. setEnabled writes
 * enabledFlow and the stored preference together, forcing false when offline use is unsupported or
 * isVip is false.
 */
package com.tools.app.common

import android.os.Build
import app.billing.model.ContactInfo
import app.billing.model.PkgConfig
import app.billing.model.Sku
import app.billing.model.User
import com.tools.app.AppContextHolder
import com.tools.app.RefreshEvent
import com.tools.app.R
import com.tools.app.flowbus.postEvent
import com.tools.app.request.isOfflineSupported
import com.tools.pay.PaySdk
import features.FeatureFlags
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object Data {
    private val scope = MainScope()
    /**
     * 用户信息
     */
    val settingsFlow = MutableStateFlow(User())
    /**
     * 打开状态
     */
    val enabledFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * This stays null until prepare's first coroutine finishes, so until then isConnected returns
     * false and getBillingFlow returns null.
     */
    private var billing: PkgConfig? = null
    /**
     * Filled by loadSkus; until then hasType7Sku and hasType5Sku return false.
     */
    private val skus: ArrayList<Sku> = arrayListOf()

    fun setEnabled(boolean: Boolean) {
        if (isOfflineSupported()) {
            // The one-slot replay buffer drops the oldest value, so tryEmit cannot fail, and late
            // collectors receive the latest state.
            enabledFlow.tryEmit(boolean)
            AppPreferences.isOfflineOpen = boolean
        } else {
            enabledFlow.tryEmit(false)
            AppPreferences.isOfflineOpen = false
        }
    }

    fun isConnected(): Boolean {
        return billing?.agreeButton == true
    }

    fun getBillingFlow(): ContactInfo? {
        return billing?.complainContact
    }

    /**
     * 是否有7类型sku
     */
    fun hasType7Sku(): Boolean {
        return with(FeatureFlags) {
            isHonorEnabled() && skus.any {
                it.payChannel == 7
            }
        }
    }
    /**
     * 是否有5类型sku
     */
    fun hasType5Sku(): Boolean {
        return with(FeatureFlags) {
            isHuaweiEnabled() && skus.any {
                it.payChannel == 5
            }
        }
    }

    fun isFreeCameraDevice(): Boolean {
        val isXiaomi = Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
        val isCameraFree = AppContextHolder.appContext.resources.getBoolean(R.bool.is_camera_free)
        return isXiaomi && isCameraFree
    }

    fun isUnlockedLocally(): Boolean {
        return AppPreferences.isOfflineOpen
    }

    fun isSettingsEnabled(): Boolean {
        return settingsFlow.value.isVip
    }

    suspend fun loadSkus(): List<Sku> {
        // A query is made only while the list is empty, so a null or empty SDK result causes
        // another query next time. The internal list itself is returned.
        if (skus.isEmpty()) {
            val skus = PaySdk.getSkuList()
            val replacement = skus ?: emptyList()
            this.skus.addAll(replacement)
        }
        return skus
    }

    fun prepare() {
        scope.launch {
            billing = PaySdk.getSkuConfig()
            postEvent(RefreshEvent)
        }
        scope.launch {
            PaySdk.userStateFlow.collect(SkuCollector)
        }
        // This does not wait for either coroutine. Each call to prepare launches another pair of
        // coroutines.
        enabledFlow.tryEmit(isOfflineSupported() && AppPreferences.isOfflineOpen)
    }

    private object SkuCollector : FlowCollector<User?> {
        override suspend fun emit(value: User?) {
            persistSettings(value)
        }

        private suspend fun persistSettings(user: User?) {
            val sanitized = if (user != null) {
                // Storage errors are swallowed, so the user still reaches settingsFlow.
                user.copy().also { copy ->
                    runCatching {
                        AppPreferences.userJson = gson().toJson(copy)
                    }
                }
            } else {
                // 无用户数据时从本地缓存恢复
                runCatching {
                    // Falls back to a default User when reading the cache throws or yields null.
                    gson().fromJson(AppPreferences.userJson, User::class.java)
                }.getOrNull() ?: User()
            }
            settingsFlow.value = sanitized
            if (!isSettingsEnabled()) {
                setEnabled(false)
            }
        }
    }
}
