/*
 * Empty type that ModelLoader takes as its configuration constructor parameter.
 */
package translate.core;

public final class TranslateBinding {}
