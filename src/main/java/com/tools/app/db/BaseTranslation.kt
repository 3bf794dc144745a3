package com.tools.app.db

/**
 * Fields shared by the picture and document translation records (stored as their columns).
 */
open class BaseTranslation {
    var size: Long = 0
    var createTime: Long = System.currentTimeMillis()
    var editTime: Long = System.currentTimeMillis()
    var updateTime: Long = 0
}
