/*
 * Keeps one replaceable log Sink; each setSink call overwrites the previous one.
 */
package app.flags

/**
 * 持有日志输出实现
 */
object LoggerHolder {

    private var sink: Sink? = null

    /**
     * 设置日志输出实现
     */
    fun setSink(newSink: Sink) {
        sink = newSink
    }

    interface Sink
}
