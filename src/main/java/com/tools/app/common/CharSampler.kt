package com.tools.app.common

/**
 * 提取字符
 */
object CharSampler {

    /**
     * 字符提取
     *
     * @param str 原字符串
     * @param offset 提取字符索引偏移量
     * @return 提取后的字符
     */
    fun sampleChars(str: String, offset: Int): String {
        val result = StringBuilder()
        // The offset must be positive, since a step of zero or less throws. For example, "abcdef"
        // with offset 2 gives "ace".
        for (i in str.indices step offset) {
            result.append(str[i])
        }
        return result.toString()
    }
}
