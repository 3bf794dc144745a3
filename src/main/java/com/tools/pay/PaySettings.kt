/*
 * Keeps SDK flags and tokens in a private SharedPreferences file named "pay_sdk". The file is
 * opened lazily on first access, so PaySdk.context must be set before any property is read or
 * written. Each property delegates to PrefProperty, whose lambdas read and write prefs directly.
 * Writes use apply, so they are committed to disk asynchronously.
 */
package com.tools.pay

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** 支付 SDK 内部 SharedPreferences 管理（"pay_sdk" 文件） */
internal object PaySettings {

    private val prefsLazy = lazy {
        PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)
    }
    val prefs: SharedPreferences get() = prefsLazy.value

    var isFirstOpen: Boolean by booleanProperty("k_isfstop", true)
    /**
     * A null default reads as false when the key is missing.
     */
    var hasRegister: Boolean by booleanProperty("k_hasregis", null)
    var isVip: Boolean by booleanProperty("k_isvpi", null)
    var isLogin: Boolean by booleanProperty("k_islgin", null)
    var pushDeviceToken: String? by stringProperty("k_pualdtk")
    var notificationSwitch: Boolean by booleanProperty("k_notienble", true)
    var deviceToken: String? by stringProperty("k_pdtk")
    var userId: String? by stringProperty("k_uid")

    // ── 自定义键支持 ────────────────────────────────────────────────────────

    fun putCustom(key: String, map: Map<String, Any?>?) {
        if (map != null) {
            // The map is stored as Gson JSON under "k_custom_" plus the key. A null map removes
            // that entry instead.
            prefs.edit().putString("k_custom_$key", GsonProvider.gson.toJson(map)).apply()
        } else {
            prefs.edit().remove("k_custom_$key").apply()
        }
    }

    // ── 内部实现 ────────────────────────────────────────────────────────────

    fun booleanProperty(key: String, default: Boolean?): PrefProperty<Boolean> =
        PrefProperty(key, { k -> prefs.getBoolean(k, default ?: false) }, { k, v -> prefs.edit().putBoolean(k, v).apply() })

    /**
     * A missing key reads back as an empty string, not null, even though the type is nullable.
     */
    fun stringProperty(key: String): PrefProperty<String?> =
        PrefProperty(key, { k -> prefs.getString(k, "") }, { k, v -> prefs.edit().putString(k, v).apply() })

    class PrefProperty<V>(
        private val key: String?,
        private val decode: (String) -> V,
        private val encode: (String, V) -> Unit,
    ) : ReadWriteProperty<Any, V> {
        // Every property built here passes a key, so the property name is only a fallback.
        override fun getValue(thisRef: Any, property: KProperty<*>): V = decode(key ?: property.name)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) = encode(key ?: property.name, value)
    }
}
