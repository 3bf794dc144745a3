package payment.core

/**
 * 测试环境
 */
object TestEnvironment : PayEnvironment()
