package com.tools.app.v7ui.adapter

import com.tools.app.R
import app.ui.binding.ChatItemBinding

class TextStopAction(
    private val binding: ChatItemBinding
) : () -> Unit {

    override fun invoke() {
        // Cancel first, then restore the still play image on the text box.
        binding.chatTextBox.animView.cancelAnimation()
        binding.chatTextBox.animView.setImageResource(
            R.drawable.img_text_play_v7
        )
    }
}
