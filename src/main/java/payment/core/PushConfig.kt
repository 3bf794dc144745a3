package payment.core

/**
 * SDK 的推送配置
 */
class PushConfig(
)
