/*
 * Groups package, version, channel and tk values for phone login calls.
 */
package login.callback

data class PhoneLoginParams(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch: String,
)
