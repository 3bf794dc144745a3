package com.tools.app.v7ui.activity

import com.tools.app.common.Data
import com.tools.app.request.getDefaultTranslator

suspend fun MainFragment7.prepareOfflineTextTranslate(
    fromLang: String,
    toLang: String,
    text: String,
) {
    // Either unsupported language switches Data.setEnabled off and asks first; the online translation
    // runs only through the dialog's dismiss callback.
    val isFromSupport =
        getDefaultTranslator().isLanguageSupported(fromLang)
    if (!isFromSupport) {
        Data.setEnabled(false)
        showOfflineDownloadTip(fromLang, fallback = {
            textTranslate(text, fromLang, toLang)
        })
        return
    }
    val isToSupport =
        getDefaultTranslator().isLanguageSupported(toLang)
    if (!isToSupport) {
        Data.setEnabled(false)
        showOfflineDownloadTip(toLang, fallback = {
            textTranslate(text, fromLang, toLang)
        })
        return
    }
    // Both languages are supported, so translation proceeds without a prompt.
    textTranslate(text, fromLang, toLang)
}
