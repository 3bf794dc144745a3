/*
 * Every getter returns a non-null String, so an implementation must supply some value even when it
 * has none.
 */
package report

/**
 * What the app tells the report SDK about this install: its token, channel and carrier.
 */
interface ReportInfo {
    fun getToken(): String
    fun getChannel(): String
    fun getNetworkOperator(): String
    fun getCarrierName(): String
}
