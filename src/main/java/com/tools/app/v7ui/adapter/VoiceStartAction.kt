/*
 * Start callback for voice-translation speech: loads speak_v7.json into the voice box's play
 * button and starts the animation.
 */
package com.tools.app.v7ui.adapter

import app.ui.binding.ChatItemBinding

class VoiceStartAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        binding.chatVoiceBox.singleTextPlay.setAnimation(
            "speak_v7.json"
        )
        binding.chatVoiceBox.singleTextPlay.playAnimation()
    }
}
