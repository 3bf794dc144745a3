/*
 * Stop callback for multi-text speech: cancels the play button's animation and restores the static
 * play icon, so isAnimating reads false again.
 */
package com.tools.app.v7ui.adapter

import com.tools.app.R
import app.ui.binding.ChatItemBinding

class MultiTextStopAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        binding.chatMultiTextBox.multiTextPlay.cancelAnimation()
        binding.chatMultiTextBox.multiTextPlay.setImageResource(
            R.drawable.img_text_play_v7
        )
    }
}
