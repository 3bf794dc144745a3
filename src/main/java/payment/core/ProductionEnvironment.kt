package payment.core

/**
 * 生产环境
 */
object ProductionEnvironment : PayEnvironment()
