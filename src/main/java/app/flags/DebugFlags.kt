/*
 * Holds the library debug flag, whose setter throws IllegalStateException once apkDebugLocked is
 * true.
 */
package app.flags

/**
 * 库调试标记
 */
object DebugFlags {

    private var apkDebugLocked = false
    internal var apkDebug = false
        set(value) {
            if (apkDebugLocked) {
                throw IllegalStateException("isApkDebug can only be set once")
            }
            field = value
        }
}
