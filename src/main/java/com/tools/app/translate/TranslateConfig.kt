/*
 * Open base config that keeps its tag private and declares no members.
 */
package com.tools.app.translate

open class TranslateConfig(private val mTag: String) {
}
