/*
 * Stop callback for text-bubble speech: cancels the play button's animation and restores the
 * static play icon, so the next tap starts again.
 */
package com.tools.app.v7ui.adapter

import com.tools.app.R
import app.ui.binding.ChatItemBinding

class TextStopAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        binding.chatTextBox.singleTextPlay.cancelAnimation()
        binding.chatTextBox.singleTextPlay.setImageResource(
            R.drawable.img_text_play_v7
        )
    }
}
