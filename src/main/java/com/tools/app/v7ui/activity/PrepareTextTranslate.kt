package com.tools.app.v7ui.activity

import com.tools.app.common.Data
import com.tools.app.request.getDefaultTranslator

suspend fun MainFragment7.prepareTextTranslate(
    fromLang: String,
    toLang: String,
    text: String,
) {
    // Either unsupported language switches Data.setEnabled off and asks first; the online translation
    // runs only through the ok callback.
    val isFromSupport =
        getDefaultTranslator().isLanguageSupported(fromLang)
    if (!isFromSupport) {
        Data.setEnabled(false)
        showOfflineLangTipEntry(fromLang, ok = {
            translateTextOnlineEntry(text, fromLang, toLang)
        })
        return
    }
    val isToSupport =
        getDefaultTranslator().isLanguageSupported(toLang)
    if (!isToSupport) {
        Data.setEnabled(false)
        showOfflineLangTipEntry(toLang, ok = {
            translateTextOnlineEntry(text, fromLang, toLang)
        })
        return
    }
    // Both languages are supported, so translation proceeds without a prompt.
    translateTextOnlineEntry(text, fromLang, toLang)
}
