/*
 * Supplies a String on demand through its single get method.
 */
package ui.callback

interface StringSupplier {
    fun get(): String

}
