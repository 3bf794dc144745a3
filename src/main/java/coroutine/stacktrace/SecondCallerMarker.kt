package coroutine.stacktrace

/**
 * 第二个堆栈标记的类名来源
 */
internal class SecondCallerMarker
