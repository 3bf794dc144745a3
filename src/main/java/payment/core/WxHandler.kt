/*
 * Declares an empty interface, used as the type of UIBridge's wxHandler.
 */
package payment.core

interface WxHandler
