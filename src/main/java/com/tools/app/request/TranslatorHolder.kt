package com.tools.app.request

/**
 * Chosen once, when the value is first read; RealtimeTranslator is used only if an API key is set.
 */
val translator: BaseRealtimeTranslator =
    if (isApiKeySet()) RealtimeTranslator
    else RealtimeSpeechTranslator
