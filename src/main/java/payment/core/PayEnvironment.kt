package payment.core

/**
 * 支付环境
 */
sealed class PayEnvironment
