package coroutine.stacktrace

/**
 * 用于生成堆栈标记的类
 */
internal class StackTraceProbe {

    /**
     * 获取第一个堆栈标记
     */
    fun getFirstCaller() = StackTraceHelper.traceElement(
        Exception(),
        FirstCallerMarker::class.java.simpleName
    )

    /**
     * 获取第二个堆栈标记
     */
    fun getSecondCaller() = StackTraceHelper.traceElement(
        Exception(),
        SecondCallerMarker::class.java.simpleName
    )
}
