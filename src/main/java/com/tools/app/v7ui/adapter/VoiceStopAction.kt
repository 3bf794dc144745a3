/*
 * Stop callback for voice-translation speech: cancels the voice box play button's animation and
 * restores the static play icon, so isAnimating reads false.
 */
package com.tools.app.v7ui.adapter

import com.tools.app.R
import app.ui.binding.ChatItemBinding

class VoiceStopAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        binding.chatVoiceBox.singleTextPlay.cancelAnimation()
        binding.chatVoiceBox.singleTextPlay.setImageResource(
            R.drawable.img_text_play_v7
        )
    }
}
