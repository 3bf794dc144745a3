/*
 * Turns a raw auth reply map into its status plus two fields taken from the result string. That
 * string is split on & and each piece on its first =. Missing keys become empty strings, except
 * the auth code, which stays null.
 */
package app.billing.model

/**
 * Alipay's auth reply: resultStatus (9000 done, 6001 cancelled) and, inside its result string
 * ("k=v&k=v"), the auth code and its result code (200 = granted).
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String = rawResult?.get("resultStatus").orEmpty()

    /**
     * Example: with removeBrackets, result a=1&b="x=y" gives a→1 and b→x=y. A piece without = is
     * dropped, a null map or missing result yields an empty map, and a repeated key keeps its last
     * value.
     */
    private val fields: Map<String, String> = rawResult?.get("result").orEmpty().split("&")
        .map { it.split("=", limit = 2) }
        .filter { it.size == 2 }
        .associate { it[0] to if (removeBrackets) it[1].removeSurrounding("\"") else it[1] }

    val result: String? = fields["auth_code"]

    /**
     * Empty rather than null when result_code is absent, unlike result.
     */
    val resultCode: String = fields["result_code"].orEmpty()

    override fun toString() = "AuthResult(resultStatus=$resultStatus, resultCode=$resultCode)"
}
