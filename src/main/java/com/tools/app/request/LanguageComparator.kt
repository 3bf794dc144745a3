/*
 * Orders language configs by indexZh alone, so equal values keep their input order under
 * sortedWith.
 */
package com.tools.app.request

import com.tools.app.db.LanguageConfig
import kotlin.comparisons.compareValues

class LanguageComparator : Comparator<LanguageConfig> {
    override fun compare(o1: LanguageConfig, o2: LanguageConfig): Int {
        return compareValues(o1.indexZh, o2.indexZh)
    }
}
