/*
 * Holds a key string and a flag choosing the debug base URL.
 */
package login.callback

data class KeyParams(
    val key: String,
    val useDebugBaseUrl: Boolean
)
