/*
 * Holds SDK setup options. Every field has a default, so callers pass only what they change, and
 * the environment defaults to production.
 */
package payment.core

data class PayConfig(
    val logEnable: Boolean = false,
    val environment: PayEnvironment = ProductionEnvironment,
    val baseUrl: String? = null,
    val initAntiFraud: Boolean = true,
    val uiBridge: UIBridge? = null,
    val pushConfig: PushConfig? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null,
    val appKey: String? = null,
    val oaid: String? = null,
)
