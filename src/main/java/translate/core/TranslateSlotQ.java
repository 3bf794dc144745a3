/*
 * Declares an empty public final class with no members.
 */
package translate.core;

public final class TranslateSlotQ {
}
