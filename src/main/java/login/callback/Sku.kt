/*
 * Declares an empty interface with no members to implement at all.
 */
package login.callback

interface Sku {

}
