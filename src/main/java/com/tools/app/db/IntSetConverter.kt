/*
 * Room converters between an Int set and comma-separated text: {1,3} becomes "1,3", and reading
 * back yields a sorted set that drops non-numeric pieces.
 */
package com.tools.app.db

import androidx.room.TypeConverter

class IntSetConverter {
    @TypeConverter
    fun fromIntSet(list: Set<Int>?): String {
        return list?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun toIntSet(value: String?): Set<Int> {
        return value?.split(",")?.mapNotNull {
            it.toIntOrNull()
        }?.toSortedSet() ?: mutableSetOf()
    }
}
