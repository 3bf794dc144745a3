/*
 * Declares an empty class with no properties or methods.
 */
package payment.core

class SdkInfo
