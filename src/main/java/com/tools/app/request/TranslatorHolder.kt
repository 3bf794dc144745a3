package com.tools.app.request

import com.tools.app.common.signString
import com.tools.app.common.tidLabel

/**
 * Chosen once, when the value is first read; RealtimeTranslator is used only if an API key is set.
 */
val translator: BaseRealtimeTranslator =
    if (isApiKeySet()) RealtimeTranslator
    else RealtimeSpeechTranslator

/**
 * The app's own API is used when its key resources (tid and sign) are set.
 */
fun isApiKeySet(): Boolean = tidLabel.isNotEmpty() && signString.isNotEmpty()

/**
 * The same choice for every other job: the own API with a key, otherwise Baidu.
 */
fun getDefaultTranslator(): TranslatorBase =
    if (isApiKeySet()) ApiTranslator
    else BaiduTranslator

/**
 * Offline language packs come only through the own API.
 */
fun isOfflineSupported(): Boolean = isApiKeySet()
