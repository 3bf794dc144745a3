package coroutine.stacktrace

/**
 * 第一个堆栈标记的类名来源
 */
internal class FirstCallerMarker
