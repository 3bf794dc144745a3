/*
 * Builds a synthetic StackTraceElement whose class is the coroutine suffix, a dot and the given
 * name, reusing the top frame's file and line.
 */
package coroutine.stacktrace

/**
 * 辅助类，用于构造协程堆栈标记
 */
internal object StackTraceHelper {

    private const val COROUTINE_SUFFIX = "_COROUTINE"

    /**
     * 根据异常构造指定名称的堆栈标记
     */
    fun traceElement(throwable: Throwable, name: String) = throwable.elementOf(name)

    /**
     * Throwable 扩展，以首个堆栈帧的文件名和行号构造指定名称的堆栈标记
     */
    private fun Throwable.elementOf(name: String): StackTraceElement {
        // A throwable with an empty stack trace fails here with ArrayIndexOutOfBoundsException.
        val element = this.stackTrace[0]
        return StackTraceElement(
            "$COROUTINE_SUFFIX.$name",
            "_",
            element.fileName,
            element.lineNumber
        )
    }
}
