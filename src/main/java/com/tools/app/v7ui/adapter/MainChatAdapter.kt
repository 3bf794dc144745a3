package com.tools.app.v7ui.adapter

import com.tools.app.R
import com.tools.app.audio.AudioPlayer
import app.ui.binding.ChatItemBinding

/**
 * Resets the voice box play icon once playback reports completion through onDone.
 */
class PlayIconResetListener(
    private val binding: ChatItemBinding
) : AudioPlayer.CompletionCallback {

    override fun onDone() {
        binding.chatVoiceBox.playIcon.setImageResource(
            R.drawable.ic_voice_play_v7
        )
    }
}
