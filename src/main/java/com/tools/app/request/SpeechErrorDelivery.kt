package com.tools.app.request

internal fun deliverSpeechError(listener: SpeechTranslateListener) {
    listener.onError()
}
