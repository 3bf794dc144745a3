/*
 * Start callback for multi-text speech: loads speak_v7.json into the multi-text play button and
 * starts the animation.
 */
package com.tools.app.v7ui.adapter

import app.ui.binding.ChatItemBinding

class MultiTextStartAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        binding.chatMultiTextBox.multiTextPlay.setAnimation(
            "speak_v7.json"
        )
        binding.chatMultiTextBox.multiTextPlay.playAnimation()
    }
}
