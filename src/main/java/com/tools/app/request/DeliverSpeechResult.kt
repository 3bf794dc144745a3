/*
 * Packs the source text, the target text and whatever path the ref holds right now (possibly null)
 * into a SpeechTranslateResult and passes it to the listener.
 */
package com.tools.app.request

import kotlin.jvm.internal.Ref

internal fun deliverSpeechResult(
    listener: SpeechTranslateCallback,
    source: String,
    target: String,
    targetTTSPath: Ref.ObjectRef<String?>
) {
    listener.onSpeechResult(
        SpeechTranslateResult(
            source = source,
            target = target,
            targetTTSPath = targetTTSPath.element
        )
    )
}
