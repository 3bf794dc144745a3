package com.tools.app.db

/**
 * Fields shared by the picture and document translation records (stored as their columns).
 */
open class BaseTranslation {
    var size: Long = 0
    var createTime: Long = 0
    var editTime: Long = 0
    var updateTime: Long = 0
}
