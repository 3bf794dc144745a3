/*
 * Sends named events to FunReportSdk as purchase records with amount 0.0 in CNY. Optional
 * properties are copied into a new map, and a null map sends an empty one.
 */
package payment.core

import com.`milavia`.report.sdk.FunReportSdk

object EventReporter {
    /**
     * 事件上报
     * @param eventKey 事件名
     * @param properties 扩展属性（可选）
     */
    fun reportEvent(eventKey: String, properties: Map<String, Any>? = null) {
        val eventProperties = hashMapOf<String, Any>()
        properties?.let {
            eventProperties.putAll(it)
        }
        FunReportSdk.getInstance().onPurchase(eventKey, 0.0, FunReportSdk.PaymentCurrency.CNY, eventProperties)
    }
}
