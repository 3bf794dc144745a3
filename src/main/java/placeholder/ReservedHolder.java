/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package placeholder;

public final class ReservedHolder {
}
