package app.config;

/**
 * A host-supplied builder of the report SDK's requests, carried by ReportConfig; this app sets
 * none, so the SDK's own is used.
 */
public interface ReportBuilder {
}
