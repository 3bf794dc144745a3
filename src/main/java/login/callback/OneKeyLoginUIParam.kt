/*
 * Carries the theme resource id used to style the login UI.
 */
package login.callback

data class OneKeyLoginUIParam(
    val themeId: Int
)
