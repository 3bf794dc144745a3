/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package app.config;

public final class Reserved2 {
}
