/*
 * Holds the user agreement and privacy policy URLs shown to users.
 */
package login.callback

data class ProtocolParams(
    val userProtocolUrl: String,
    val privacyProtocolUrl: String
)
