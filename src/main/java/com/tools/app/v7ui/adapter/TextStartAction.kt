/*
 * Start callback for text-bubble speech: loads speak_v7.json into the text box's play button and
 * starts the animation.
 */
package com.tools.app.v7ui.adapter

import app.ui.binding.ChatItemBinding

class TextStartAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        binding.chatTextBox.singleTextPlay.setAnimation(
            "speak_v7.json"
        )
        binding.chatTextBox.singleTextPlay.playAnimation()
    }
}
