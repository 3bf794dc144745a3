/*
 * This is a single static int shared across the package, starting at zero.
 */
package translate.core;

/**
 * Flags read by each native translate call.
 */
final class TranslateState {

    static int flags = 0;

    private TranslateState() {}
}
