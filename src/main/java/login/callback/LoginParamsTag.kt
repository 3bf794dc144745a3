package login.callback

/**
 * @desc LoginParamTag
 */
interface LoginParamsTag {
}
