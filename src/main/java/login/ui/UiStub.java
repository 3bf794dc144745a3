/*
 * Empty final class with no fields, constructors or methods declared.
 */
package login.ui;

public final class UiStub {
}
