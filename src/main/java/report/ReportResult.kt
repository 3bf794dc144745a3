package report

/**
 * Outcome of the report SDK's start: whether it got its configuration from the server.
 */
class ReportResult(val success: Boolean)
