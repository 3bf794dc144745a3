/*
 * Runs a voice-recording bottom sheet on top of the shared AudioRecorder instance. The mic button
 * toggles recording. The recorder's callbacks drive the button label and colours, the status text,
 * the countdown title and the wave peak, and a finished recording's file path goes to
 * voiceCallback. The show listener starts the wave animation, and the cancel listener stops the
 * wave and any recording in progress. Close cancels without a result, while the keyboard button
 * cancels and then passes an empty string.
 */
package com.tools.app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.binding.VoiceDialogBinding
import com.tools.app.R
import com.tools.app.AppContextHolder
import com.tools.app.audio.AudioRecorder
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseDialog
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.skinStyle
import com.tools.app.common.levelV4
import com.tools.app.common.levelV6
import com.tools.app.common.levelV8
import com.tools.app.common.showToast
import com.tools.app.ui.ChatTranslateFragment

@SuppressLint("ClickableViewAccessibility")
class VoiceInputDialog(context: Context, fromLang: String, voiceCallback: (String) -> Unit) :
    BaseDialog(context) {
    private val binding: VoiceDialogBinding = VoiceDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Keeps the constructor context so onMicClick can check whether the host is a BaseActivity,
     * and so the recorder callbacks can resolve colours after construction.
     */
    private val hostContext: Context = context
    private var recording = false
    private val voiceCallback: (String) -> Unit

    init {
        this.voiceCallback = voiceCallback
        setContentView(binding.getRoot())

        binding.close.setOnClickListener { v: View -> this.onCancelButtonClick(v) }
        binding.keyboard.setOnClickListener { v: View -> this.onConfirmClick(v) }
        // The initial title shows the full 60 seconds. onTick later replaces that number with the
        // seconds remaining.
        binding.title.setText(
            context.getString(
                R.string.speak_lang_time,
                getLangDisplayName(fromLang),
                60L
            )
        )
        binding.mainBtn.setOnClickListener { v: View -> this.onMicClick(v) }
        // Wave style 1 is used for the skins levelV4, levelV6 and levelV8, and style 0 for every
        // other skin.
        binding.wave.setStyle(if (skinStyle == levelV4 || skinStyle == levelV8 || skinStyle == levelV6) 1 else 0)

        // The callback is registered on the shared recorder while the dialog is being constructed,
        // before it is shown.
        AudioRecorder.getInstance()
            .setCallback(object : AudioRecorder.RecordCallback {
                // Switches the button to its stop label and colours, matching onMicClick, where a
                // tap while recording stops the recorder.
                override fun onStart() {
                    recording = true
                    binding.status.setText(R.string.voice_status_listening)
                    binding.mainBtn.setText(R.string.click_to_stop)
                    binding.mainBtn.setBackgroundColor(
                        ContextCompat.getColor(
                            hostContext,
                            R.color.voice_stop
                        )
                    )
                    binding.mainBtn.setTextColor(
                        ContextCompat.getColor(
                            hostContext,
                            R.color.voice_stop_text
                        )
                    )
                }

                // A failed recording resets the button to its idle look, the same as onCancel, and
                // also shows a toast.
                override fun onError() {
                    recording = false
                    showToast(R.string.audio_record_fail)
                    binding.status.setText("")
                    binding.mainBtn.setText(R.string.click_to_speak)
                    binding.mainBtn.setBackgroundColor(
                        ContextCompat.getColor(
                            hostContext,
                            R.color.voice_idle
                        )
                    )
                    binding.mainBtn.setTextColor(
                        ContextCompat.getColor(
                            hostContext,
                            R.color.voice_idle_text
                        )
                    )
                }

                override fun onVolumeChanged(volume: Double) {
                    // Volume is scaled by 5 before it is drawn. For example, a volume of 0.4 gives
                    // a peak of 2.0.
                    binding.wave.setPeak((5 * volume).toFloat())
                }

                override fun onTick(duration: Long) {
                    // Counts down from a 60000 ms limit in whole seconds. For example, at 12500 ms
                    // elapsed, (60000 - 12500) / 1000 gives 47 by integer division.
                    binding.title.setText(
                        hostContext.getString(
                            R.string.speak_lang_time,
                            getLangDisplayName(fromLang),
                            (60000L - duration) / 1000
                        )
                    )
                }

                override fun onResult(duration: Long, resultPath: String) {
                    recording = false
                    binding.status.setText("")
                    binding.wave.setPeak(0f)
                    // dismiss is used rather than cancel, so onDialogCancel does not run and the
                    // finished recording is not cancelled. The path is handed over after the sheet
                    // closes.
                    dismiss()
                    voiceCallback(resultPath)
                }

                override fun onCancel() {
                    recording = false
                    binding.status.setText("")
                    binding.mainBtn.setText(R.string.click_to_speak)
                    binding.mainBtn.setBackgroundColor(
                        ContextCompat.getColor(
                            hostContext,
                            R.color.voice_idle
                        )
                    )
                    binding.mainBtn.setTextColor(
                        ContextCompat.getColor(
                            hostContext,
                            R.color.voice_idle_text
                        )
                    )
                }
            })

        // Showing starts the wave animation. Cancelling, whether by back or through the close and
        // keyboard buttons, stops the wave and aborts a recording in progress.
        setOnShowListener { d: DialogInterface? -> this.onDialogShow(d) }
        setOnCancelListener { d: DialogInterface? -> this.onDialogCancel(d) }

        val window = getWindow()
        if (window != null) {
            window.setNavigationBarColor(Color.TRANSPARENT)
            window.setBackgroundDrawable(ColorDrawable())
            window.setWindowAnimations(R.style.BottomInAndOutStyle)
            val params = window.getAttributes()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.setAttributes(params)
        }
    }

    private fun onDialogShow(d: DialogInterface?) {
        binding.wave.start()
    }

    private fun onDialogCancel(d: DialogInterface?) {
        binding.wave.stop()
        // The isRecording check means a cancel with nothing recording never reaches
        // cancelRecording from here.
        if (AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().cancelRecording()
        }
    }

    private fun onCancelButtonClick(v: View) {
        // Cancels the recorder and then the dialog. cancel() also triggers onDialogCancel to stop
        // the wave, and no result is passed on.
        AudioRecorder.getInstance().cancelRecording()
        cancel()
    }

    private fun onConfirmClick(v: View) {
        AudioRecorder.getInstance().cancelRecording()
        cancel()
        // The caller receives an empty string here, unlike the file path passed from onResult, so
        // it can tell a keyboard tap from a finished recording.
        voiceCallback("")
    }

    private fun onMicClick(v: View) {
        // Taps do nothing unless the dialog was created with a BaseActivity context that already
        // holds the record-audio permission. No permission request is made here.
        if (hostContext is BaseActivity) {
            if ((hostContext as BaseActivity).hasRecordAudioPermission()) {
                // The shared recorder's own state decides between stop and start, so one button
                // serves both.
                if (AudioRecorder.getInstance().isRecording()) {
                    AudioRecorder.getInstance().stopRecording()
                } else {
                    AudioRecorder.getInstance().startRecording()
                }
            }
        }
    }

    // Uses the right-side artwork when the skin provides it
    fun applyDirection(direction: Int): VoiceInputDialog {
        // Only TYPE_RIGHT changes anything, and other directions return the dialog untouched.
        if (direction == ChatTranslateFragment.Companion.TYPE_RIGHT) {
            // Any exception during lookup or while applying the artwork is swallowed, leaving the
            // artwork already set.
            try {
                val ctx = AppContextHolder.appContext
                // getIdentifier returns 0 when no drawable has that name, so each id > 0 check
                // keeps the default artwork when a resource is absent.
                var id = ctx.getResources().getIdentifier(
                    "voice_dialog_right",
                    "drawable",
                    ctx.getPackageName()
                )

                if (id > 0) {
                    // The dialog searches its content view, which is set in init, so this works
                    // before show().
                    val iv = findViewById<ImageView>(R.id.bg)
                    if (iv != null) iv.setImageResource(id)
                }

                id = ctx.getResources()
                    .getIdentifier("voice_wave_right", "drawable", ctx.getPackageName())
                if (id > 0) {
                    val v = findViewById<View?>(R.id.wave_layer)
                    if (v != null) v.setBackgroundResource(id)
                }
            } catch (ignored: Exception) {
            }
        }
        // Returns the dialog itself so the call can be chained onto the constructor.
        return this
    }
}
