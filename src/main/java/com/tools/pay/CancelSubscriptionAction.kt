/*
 * Cancels the selected subscription through PaySdk, showing a waiting dialog while the call runs,
 * then chooses one result dialog from the response. Success needs both a success flag and data
 * equal to true. Otherwise the error code "H4041" is checked first, then the provider index picks
 * an Alipay or Huawei dialog, and any other case gets a generic failure message. Only the success
 * and "H4041" dialogs refresh the screen's data when dismissed.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.platform.Huawei
import com.tools.pay.ui.SubInfo
import payment.core.ConfirmDialog

/**
 * 取消订阅执行逻辑
 */
internal class CancelSubscriptionAction(private val info: SubInfo) {

    /**
     * 执行取消订阅：显示等待框 -> 调用后端取消接口 -> 展示结果弹窗
     */
    suspend fun execute() {
        PaySdk.showWaitingDialog(info)
        // The response may be null, so every read below uses safe calls.
        val resp = PaySdk.unsubscribe(info.selectedIndex)
        PaySdk.dismissWaitingDialog(info)

        val status = resp?.message
        // A null response or message falls through to the failure branch, because the safe calls
        // give null and null never equals true.
        if (status?.success == true && resp?.data == true) {
            // 取消成功
            ConfirmDialog(info).withMessage(info.getString(R.string.pay_sdk_cancel_sub_suc))
                .addButton(info.getString(R.string.ok), null)
                .apply { setOnDismissListener { info.refreshData() } }
                .show()
        } else {
            val providerId = info.selectedIndex
            when {
                // This is checked before the provider index, so the in-progress message wins even
                // for providers 1 and 5.
                status?.errorCode == "H4041" -> {
                    // 订阅正在处理中
                    ConfirmDialog(info).withMessage(info.getString(R.string.pay_sdk_cancel_sub_doing))
                        .addButton(info.getString(R.string.ok), null)
                        .apply { setOnDismissListener { info.refreshData() } }
                        .show()
                }
                providerId == 1 -> {
                    // 支付宝取消失败
                    ConfirmDialog(info).withMessage(info.getString(R.string.pay_sdk_cancel_alipay_sub_fail))
                        .addButton(info.getString(R.string.pay_sdk_open_alipay)) {
                            PaySdk.openAlipay()
                        }.show()
                }
                providerId == 5 -> {
                    // 华为取消失败
                    ConfirmDialog(info).withMessage(info.getString(R.string.pay_sdk_cancel_huawei_sub_fail))
                        .addButton(info.getString(R.string.pay_sdk_open_huawei)) {
                            // The Kotlin object's INSTANCE is fetched and openSubscriptionPage is
                            // invoked on it by reflection, passing this screen as the Activity and
                            // a null string. Any lookup or invocation failure is only printed, so
                            // the button then does nothing further.
                            runCatching {
                                val huaweiClass = Huawei::class.java
                                val instance = huaweiClass.getField("INSTANCE").get(null)
                                val method = huaweiClass.getDeclaredMethod("openSubscriptionPage", Activity::class.java, String::class.java)
                                method.invoke(instance, info, null)
                            }.onFailure { it.printStackTrace() }
                        }.show()
                }
                else -> {
                    // 其他平台失败
                    ConfirmDialog(info).withMessage(info.getString(R.string.pay_sdk_cancel_sub_fail_toast))
                        .addButton(info.getString(R.string.ok), null)
                        .show()
                }
            }
        }
    }
}
