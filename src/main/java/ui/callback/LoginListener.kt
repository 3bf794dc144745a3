/*
 * Declares an empty interface; implementers have no methods to provide.
 */
package ui.callback

interface LoginListener {

}
