/*
 * Start callback for single-text speech: loads speak_v7.json into the single-text play button and
 * starts the animation.
 */
package com.tools.app.v7ui.adapter

import app.ui.binding.ChatItemBinding

class SingleTextStartAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        binding.chatSingleTextBox.singleTextPlay.setAnimation(
            "speak_v7.json"
        )
        binding.chatSingleTextBox.singleTextPlay.playAnimation()
    }
}
