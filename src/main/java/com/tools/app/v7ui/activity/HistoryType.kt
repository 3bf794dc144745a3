/*
 * Pairs each history category with display text and a numeric type code.
 */
package com.tools.app.v7ui.activity

enum class HistoryType(val content: String, private val type: Int) {
    ALL("全部", 1),
    TEXT("文字记录", 2),
    PIC("图片翻译", 3),
    TALK("对话翻译", 4),
    DOC("文档翻译", 5)
}
