/*
 * Holds shared lookup data in a companion object: tables that tie document MIME types and
 * extensions to icons, the language and voice lists, and two seeded sample translations. prepare()
 * fills the language collections from the common.json and voice.json assets and a fixed code list
 * on an IO coroutine. It returns before that work ends, so readers may see empty or partly filled
 * collections.
 */
package com.tools.app.common

import com.github.promeg.pinyinhelper.Pinyin
import com.lalala.translate.tools.R
import com.tools.app.App
import com.tools.app.AppEnvironment
import com.tools.app.db.LanguageItem
import com.tools.app.db.Translate
import com.tools.app.utils.AssetUtils
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DataSource {

    companion object {

        /**
         * Each value also appears in extensions, so a result found here can be passed straight to
         * iconForType.
         */
        val mimeToExtension = mapOf(
            "application/msword" to "doc",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
            "application/vnd.ms-excel" to "xls",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
            "application/vnd.ms-powerpoint" to "ppt",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
            "application/pdf" to "pdf",
            "text/plain" to "txt",
            "text/html" to "html",
            "text/htm" to "htm",
            "text/xml" to "xml"
        )

        val extensions =
            arrayOf("doc", "docx", "pdf", "xls", "xlsx", "html", "htm", "ppt", "pptx", "txt", "xml")

        /**
         * Parallel to extensions: the icon at each index belongs to the extension at the same
         * index, so both arrays must keep the same order and length.
         */
        val icons: Array<Int> = arrayOf(
            R.drawable.ic_doc_w, // doc
            R.drawable.ic_doc_w, // docx
            R.drawable.ic_doc_f, // pdf
            R.drawable.ic_doc_x, // xls
            R.drawable.ic_doc_x, // xlsx
            R.drawable.ic_doc_h, // html
            R.drawable.ic_doc_h, // htm
            R.drawable.ic_doc_p,
            R.drawable.ic_doc_p,
            R.drawable.ic_doc_h,
            R.drawable.ic_doc_h
        )

        val textExtensions = arrayOf("html", "htm", "txt", "xml")

        private val officeExtensions = arrayOf("doc", "docx", "xls", "xlsx", "ppt", "pptx")

        val items = mutableListOf<LanguageItem>()

        val itemMap = mutableMapOf<String, LanguageItem>()

        val languages = mutableListOf<LanguageItem>()

        val voices = mutableListOf<LanguageItem>()

        /**
         * Built when any companion member is first used, and it reads strings through App.context
         * and AppEnvironment.context, so both must already be set.
         */
        val translates = mutableListOf<Translate>().apply {
            add(Translate().apply {
                source = "欢迎来到${App.context.getString(com.mobile.auth.R.string.app_name)}"
                result = "Welcome to the ${AppEnvironment.context.getString(R.string.app_name_en)}"
            })
            add(Translate().apply {
                source = "你可以点击\"拍照翻译\"，快速翻译你想翻译的内容"
                result = "You can click \"Photo Translation\" to quickly translate the content you want to translate."
            })
        }

        /**
         * Returns the icon at the type's index in extensions: "pptx" is index 8, giving ic_doc_p.
         * An unknown or differently cased type such as "PDF" yields -1 and falls back to ic_doc_f.
         */
        fun iconForType(type: String): Int {
            val i = extensions.indexOf(type)
            return if (i in icons.indices) {
                icons[i]
            } else {
                R.drawable.ic_doc_f
            }
        }

        fun prepare() {
            // The launched job is not returned, so callers cannot wait for the collections to
            // fill.
            MainScope().launch(Dispatchers.IO) {
                // Added first, so "auto" is present even if common.json fails to load.
                itemMap["auto"] = LanguageItem.auto()
                // A read or parse failure is swallowed here and leaves items unchanged, while the
                // steps below still run.
                runCatching {
                    val str = AssetUtils.readAsset(
                        App.context,
                        "common.json"
                    )
                    val list: List<LanguageItem> =
                        gson().fromJson<List<LanguageItem>?>(str, ParameterizedTypeImpl(LanguageItem::class.java))
                            ?: emptyList()
                    items.clear()
                    val collator = Collator.getInstance(Locale.CHINA)
                    items.addAll(list.sortedWith { a, b ->
                        collator.compare(a?.zh ?: "", b?.zh ?: "")
                    })
                    // The group is the upper-cased first letter of the pinyin of the zh name, and
                    // the index is the item's place in the Chinese-collated order. A later
                    // duplicate code replaces an earlier one in itemMap.
                    items.forEachIndexed { index, languageItem ->
                        Pinyin.toPinyin(languageItem.zh, "").toCharArray()
                            .first().toString().uppercase(Locale.ROOT).apply {
                                languageItem.group = this
                                languageItem.index = index
                                itemMap[languageItem.code] = languageItem
                            }
                    }
                }
                // Names come from toLanguageName(), and each index is the item's position in this
                // fixed list.
                listOf(
                    "en",
                    "zh",
                    "jp",
                    "kor",
                    "pt",
                    "fra",
                    "de",
                    "it",
                    "spa",
                    "ru",
                    "nl",
                    "may",
                    "dan",
                    "swe",
                    "id",
                    "pl",
                    "rom",
                    "tr",
                    "el",
                    "hu"
                ).forEachIndexed { index, language ->
                    languages.add(
                        LanguageItem(
                            language.toLanguageName(),
                            language,
                            LanguageItem.commonGroup(),
                            index,
                        )
                    )
                }

                // All voices are put in the common group, and a failure here leaves voices
                // unchanged.
                runCatching {
                    val str = AssetUtils.readAsset(
                        App.context,
                        "voice.json"
                    )
                    val list: List<LanguageItem> =
                        gson().fromJson<List<LanguageItem>?>(str, ParameterizedTypeImpl(LanguageItem::class.java))
                            ?: emptyList()
                    voices.clear()
                    voices.addAll(list)
                    voices.forEach { v ->
                        v.group = LanguageItem.commonGroup()
                    }
                }
            }
        }
    }
}
