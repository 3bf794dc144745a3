/*
 * Describes two capture modes as string resources indexed by position, where position 0 is the
 * default and position 1 means multi mode.
 */
package com.tools.app.translate

import com.tools.app.R

open class CaptureModeConfig(mTag: String) : TranslateConfig(mTag) {
    private val tags = listOf(
            "TRANSLATE",
            "TRANSLATE"
    )
    open fun getCaptureModes() = listOf(
            R.string.capture_mode_single,
            R.string.capture_mode_multi
    )

    open fun getDefaultMode() = 0

    open fun isMultiMode(position: Int) = position == 1

    /**
     * Both positions map to the same tag, and a position outside 0..1 throws
     * IndexOutOfBoundsException.
     */
    open fun getModeTag(position: Int) = tags[position]
}
