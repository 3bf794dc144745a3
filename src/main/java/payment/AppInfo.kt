/*
 * versionName stays null until set. hash takes the UTF-8 bytes, digests them with MD5 and writes
 * two lowercase hex digits per byte, giving 32 characters.
 */
package payment

import java.security.MessageDigest

/**
 * App facts the pay SDK caches: the version name, read once, and an MD5 hex digest for keys.
 */
object AppInfo {
    var versionName: String? = null

    fun hash(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
