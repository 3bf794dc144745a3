/*
 * This is one shared mutable map. Putting a channel under a number already present replaces the
 * earlier channel.
 */
package payment.core

import app.billing.channel.PayChannel

/**
 * The channels PaySdk.init registered from the manifest, by channel number.
 */
object PlatformRegistry {
    val platforms: MutableMap<Int, PayChannel> = mutableMapOf()
}
