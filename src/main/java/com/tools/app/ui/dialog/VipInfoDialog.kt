/*
 * Suspends while collecting the settings flow, reading the subscription info once beforehand. For
 * each emitted user that is a VIP, it calls VipInfoDialog.refreshVipState. Null or non-VIP users
 * are skipped.
 */
package com.tools.app.ui.dialog

import com.tools.app.common.Data
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collectLatest
import java.text.SimpleDateFormat
import java.util.Locale

suspend fun VipInfoDialog.loadVipInfo() {
    val subInfo = PaySdk.getSubscribeInfo()
    Data.settingsFlow
        .collectLatest { user ->
            user?.takeIf { it.isVip() }?.run {
                when {
                    isForeverVip() -> {
                        VipInfoDialog.refreshVipState(null)
                    }
                    subInfo?.nextTime != null -> {
                        try {
                            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                            VipInfoDialog.refreshVipState(null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        VipInfoDialog.refreshVipState(null)
                    }
                }
            }
        }
}
