/*
 * Empty options type, created per manager by DownloadManagerFactory and passed along.
 */
package translate.core;

final class ModelOptions {
}
