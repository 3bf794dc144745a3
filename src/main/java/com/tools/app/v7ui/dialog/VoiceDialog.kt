/*
 * Shows a full-screen recording overlay driven by the shared AudioRecorder singleton. The
 * constructor registers a recorder callback. That callback feeds volume into the sound wave and
 * hands each finished recording to voiceCallback. The caller switches between the listening and
 * release-to-cancel states, and finishRecording then stops or cancels the recorder according to
 * the last state shown. release detaches the callback from the singleton, and bindRecorder can
 * attach it again.
 */
package com.tools.app.v7ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import com.tools.app.R
import com.tools.app.audio.AudioRecorder
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenWidth
import app.ui.binding.TalkingDialogBinding

class VoiceDialog(private val context: Context, private val voiceCallback: (Long, String) -> Unit) : Dialog(context, R.style.TalkingDialog) {

    private val binding = TalkingDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Read only by finishRecording. It is set only through updateState, so it reflects whichever
     * state method ran last.
     */
    private var isCancel = false

    init {
        setContentView(binding.root)
        applyWindowLayout()
        bindRecorder()
    }

    private fun applyWindowLayout() {
        // Makes the background 150 dp wider than the screen.
        binding.takingBackground.layoutParams.width = getScreenWidth(context) + 150.dpToPx()
        window?.apply {
            setWindowAnimations(0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With no layout limits, no dim and a tinted background, the overlay covers the status
            // bar area as well.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            @Suppress("DEPRECATION")
            setStatusBarColor(Color.parseColor("#B3000000"))
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#B3000000")))
        }
    }

    fun setRotationOnShow(angle: Float) {
        // Takes effect only when the dialog is shown and replaces any earlier show listener.
        setOnShowListener{ applyRotation(angle, it) }
    }

    private fun applyRotation(angle: Float, di: DialogInterface) {
        window?.decorView?.rotation = angle
    }

    private fun showListeningDefault() {
        showListening()
    }

    private fun updateState(
        textVisible: Boolean,
        textColor: Int = Color.BLACK,
        textMessage: String = "",
        waveStyle: Int,
        micIconRes: Int,
        bgRes: Int,
        isCancel: Boolean
    ) {
        // Exactly one of the two texts is visible. primaryText is styled even when it is hidden.
        binding.secondaryText.isVisible = textVisible
        binding.primaryText.isVisible = !textVisible
        binding.primaryText.setTextColor(textColor)
        binding.primaryText.text = textMessage
        binding.soundWave.setStyle(waveStyle)
        binding.micIcon.setImageResource(micIconRes)
        binding.takingBackground.setBackgroundResource(bgRes)
        this.isCancel = isCancel
    }

    fun release() {
        // Clears the singleton's callback so it no longer refers to this dialog's views or
        // voiceCallback.
        AudioRecorder.getInstance().setCallback(null)
    }

    fun setWaveStyle(waveStyle: Int) {
        binding.soundWave.setStyle(waveStyle)
    }

    fun bindRecorder() {
        AudioRecorder.getInstance().setCallback(object : AudioRecorder.RecordCallback {

            override fun onReady() = Unit

            override fun onStart() = Unit

            override fun onProgress(duration: Long) = Unit

            override fun onVolumeChanged(volume: Double) {
                // Scales the raw volume by 5 before passing it to the wave, for example 0.4
                // becomes a peak of 2.0.
                binding.soundWave.setPeak((volume * 5).toFloat())
            }

            override fun onFinished(duration: Long, resultPath: String) {
                binding.soundWave.setPeak(0f)
                // Resets the wave to 0 first so it does not keep the last peak, then passes the
                // duration and file path on.
                voiceCallback(duration, resultPath)
            }

            override fun onCancel() = Unit
        })
    }

    fun toggleRecording() {
        AudioRecorder.getInstance().apply {
            // Pauses when the recorder is recording and resumes otherwise. The wave animation
            // starts in both cases.
            if (isRecording()) pause() else resume()
        }
        binding.soundWave.start()
    }

    fun finishRecording() {
        dismiss()
        binding.soundWave.stop()
        AudioRecorder.getInstance().apply {
            // Only a recording still in progress is stopped or cancelled. Cancel is chosen when
            // the release-to-cancel state was the last one shown.
            if (isRecording()) {
                if (isCancel) cancel()
                else stop()
            }
        }
        // Resets the UI and isCancel so the next time the dialog is shown it starts in the
        // listening state.
        showListeningDefault()
    }

    fun showReleaseToCancel() {
        updateState(false, Color.RED, "松开取消", 2, R.drawable.ic_home_voice_cancel, R.drawable.bg_talking_cancel, true)
    }

    fun showListening(waveStyle: Int = 0){
        // Shows the secondary text, hides the primary one, and clears the cancel flag.
        updateState(true, waveStyle = waveStyle, micIconRes = R.drawable.ic_home_voice, bgRes = R.drawable.bg_talking, isCancel = false)
    }
}
