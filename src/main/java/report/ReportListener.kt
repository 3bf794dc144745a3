/*
 * onIntercept returns a decision for each event, and extraJson may be null. The other callbacks
 * are plain notifications with no return value.
 */
package report

import org.json.JSONObject

/**
 * Report SDK events: ready after init, its strategy result, each event before it is sent
 * (true keeps it back) and extra data from the server.
 */
interface ReportListener {
    fun onReady()
    fun onResult(result: ReportResult)
    fun onIntercept(json: JSONObject): Boolean
    fun onExtra(extraJson: String?)
}
