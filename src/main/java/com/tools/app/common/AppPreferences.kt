/*
 * Keeps the app's settings in a multi-process MMKV store, both through delegated properties and
 * through getter and setter pairs. Those pairs build each key from a fixed prefix plus a type or
 * language argument, so one method serves many keys. A second instance, opened with the ID
 * "no_clear", sits apart from the main store, and clearAll wipes only the main store.
 */
package com.tools.app.common

import com.tencent.mmkv.MMKV

object AppPreferences {
    /**
     * Multi-process mode lets the app's other processes share these values.
     */
    internal val store: MMKV = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)

    private var isAdEnable by boolProperty(defaultValue = true)
    var isPrivacyAccepted by boolProperty()
    private var isSplashGuideShown by boolProperty()
    private var translateId by longProperty(defaultValue = 3L)
    private var isChatLeftGuideShown by boolProperty()
    var isChatRightGuideShown by boolProperty()
    private var aiAnswerCount by intProperty()
    var isDevelopMode by boolProperty()
    var isFirstShowVipPage by boolProperty(defaultValue = true)
    var isFirstOpen by boolProperty(defaultValue = true)
    var skuTypeInPaying by intProperty(defaultValue = 0)
    var isOfflineOpen by boolProperty()
    var userJson by stringProperty()
    var canScreenShot by boolProperty()
    var firstOpenTime by longProperty()

    /**
     * clearAll never touches this instance.
     */
    private val noClearStore: MMKV = MMKV.mmkvWithID("no_clear")

    fun clearAll() {
        store.clearAll()
    }

    /**
     * The key is "database_id_" plus type, so "note" reads "database_id_note"; a type never set
     * gives 0.
     */
    fun getDatabaseId(type: String): Long {
        val key = "database_id_$type"
        return store.getLong(key, 0L)
    }

    fun setDatabaseId(type: String, id: Long) {
        store.putLong("database_id_$type", id)
    }

    //for 20013
    fun getFreeTrialCount(): Int {
        // With no default passed, a missing key decodes as MMKV's 0.
        return store.decodeInt("k_free_trial_count_20013")
    }

    fun setFreeTrialCount(count: Int) {
        store.putInt("k_free_trial_count_20013", count)
    }

    fun getFromLanguage(type: Int): String {
        // Each type keeps its own source language, falling back to "zh"; getToLanguage falls back
        // to "en".
        return store.decodeString("k_from_type_$type") ?: "zh"
    }

    fun setFromLanguage(type: Int, lang: String) {
        store.putString("k_from_type_$type", lang)
    }

    /** Set once the user has signed in. */
    var isLoggedIn by boolProperty()

    fun markLoggedIn() {
        isLoggedIn = true
    }

    /**
     * Gives callers the same instance as the internal store field.
     */
    fun getStore(): MMKV {
        return store
    }

    fun getToLanguage(type: Int): String {
        return store.decodeString("k_to_type_$type") ?: "en"
    }

    fun setToLanguage(type: Int, lang: String) {
        store.putString("k_to_type_$type", lang)
    }

    fun isOfflineInstalled(lang: String): Boolean {
        // A language never marked reads as false.
        return store.decodeBool("k_offline_install_$lang", false)
    }

    fun setOfflineInstalled(lang: String, state: Boolean) {
        store.putBoolean("k_offline_install_$lang", state)
    }

}
