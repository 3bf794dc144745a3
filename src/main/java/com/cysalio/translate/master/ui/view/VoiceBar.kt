/*
 * Shows a dimmed overlay where pressing and holding a button records speech through the shared
 * AudioRecorder, with a language bar above it. Touch events on the button start, cancel or stop
 * the recorder. The recorder's callbacks set the recording flag and switch the waveform and icons.
 * A finished recording hides the overlay and passes the file path to the registered callback. The
 * view starts GONE and appears only through show(). setLanguages adjusts the language pair and
 * stores the listener that later LangBar changes are forwarded to.
 */
package com.cysalio.translate.master.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.VoiceInputOverlayBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.audio.AudioRecorder
import com.tools.app.base.BaseActivity
import com.tools.app.common.MimeTypes
import com.tools.app.common.showToast
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.levelV4
import com.tools.app.common.levelV8
import com.tools.app.common.skinStyle
import com.tools.app.db.Language
import com.tools.app.utils.LogUtils

/**
 * A bottom-aligned overlay that provides a "hold to speak" button with cancel gesture support,
 * volume wave visualization, and an embedded language bar.
 *
 * This view manages audio recording through the shared [AudioRecorder]:
 * - DOWN: starts recording and shows the recording UI
 * - MOVE: updates the cancel-button visual state based on touch position
 * - UP / CANCEL: finishes or cancels the recording, then fires [callback] if not cancelled
 */
@SuppressLint("ClickableViewAccessibility")
class VoiceBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * Called only from onRecordFinished; while null, the recorded file path is dropped.
     */
    private var callback: ((path: String) -> Unit)? = null
    private val binding: VoiceInputOverlayBinding
    /**
     * Gate for MOVE, UP and CANCEL: they do nothing until a DOWN has passed the permission check.
     */
    private var canRecord = false
    /**
     * Cached screen position of the cancel icon; an x of 0 is treated as not yet measured, so it
     * is read on the first MOVE or UP.
     */
    private val location = intArrayOf(0, 0)
    /**
     * Written by the recorder callbacks and read by updateRecordingUi to choose which views are
     * visible.
     */
    private var recording = false
    /**
     * Stays null until setLanguages runs; the LangBar listener forwards through it.
     */
    private var languageCallback: LangBar.LanguageChangeCallback? = null
    /**
     * Looked up by id and used with safe calls, so a layout without voice_fixed still works.
     */
    private var fixedView: View? = null

    init {
        View.inflate(context, R.layout.layout_voice_bar, this)
        fixedView = findViewById(R.id.voice_fixed)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_60))

        // Binding happens after inflate, because inflate attaches the layout's children to this
        // view.
        binding = VoiceInputOverlayBinding.bind(this)

        binding.mask.setOnClickListener(::onCloseClick)

        binding.langBar.setFunction("voice")
        binding.langBar.applyDarkTheme()
        binding.langBar.setType(3)

        // If neither side is zh or en, the target is forced to zh and a tip is shown. The pair
        // forwarded is read back from the bar, not taken from the arguments, so from=fr to=de is
        // forwarded with zh as the target.
        binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
            override fun onLanguageChanged(from: String?, to: String?) {
                LogUtils.logDebug("changeLanguage from=$from to=$to")
                if (from == "zh" || from == "en" || to == "zh" || to == "en") {
                } else {
                    binding.langBar.setToLang("zh")
                    showToast(R.string.voice_lang_select_tip)
                }
                languageCallback?.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            }
        })

        // The two skins levelV4 and levelV8 use wave style 1; every other skin uses style 0.
        binding.wave.setStyle(if (skinStyle == levelV4 || skinStyle == levelV8) 1 else 0)

        // The listener always returns true, so it takes the whole gesture and keeps getting MOVE
        // and UP after DOWN.
        binding.voiceBgIcon.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    FunReportSdk.getInstance().onEvent("voice_micro")
                    // Without permission the event is consumed and nothing starts; canRecord keeps
                    // its earlier value.
                    if (context is BaseActivity && !context.hasRecordAudioPermission()) return@setOnTouchListener true
                    canRecord = true
                    binding.voiceCancelIcon.setImageResource(R.drawable.voice_cancel)
                    binding.voiceTipText.setText(R.string.release_to_translate)
                    // Each press registers a new callback with prepare before start, so the
                    // recorder's events update this overlay's flags and UI.
                    AudioRecorder.getInstance().prepare(object : AudioRecorder.RecordCallback {
                        override fun onStart() {
                            recording = true
                            binding.voiceTipText.setText(R.string.release_to_translate)
                            updateRecordingUi()
                        }

                        override fun onCancel() {
                            recording = false
                            binding.voiceTipText.setText(R.string.voice_bar_tip)
                            updateRecordingUi()
                        }

                        // The UI is reset and the overlay hidden before the path is handed on, so
                        // the receiver runs with the overlay already hiding.
                        override fun onRecordFinished(duration: Long, resultPath: String) {
                            recording = false
                            binding.wave.setPeak(0f)
                            binding.voiceTipText.setText(R.string.voice_bar_tip)
                            updateRecordingUi()
                            hide()
                            callback?.invoke(resultPath)
                        }

                        override fun onRecordFail() {
                            showToast(R.string.audio_record_fail)
                            recording = false
                            binding.voiceTipText.setText(R.string.voice_bar_tip)
                            updateRecordingUi()
                        }

                        override fun onProgress(duration: Long) {
                        }

                        override fun onVolumeChanged(volume: Double) {
                            // Volume is scaled by 5 for the wave: a volume of 0.1 gives a peak of
                            // 0.5f.
                            binding.wave.setPeak(volume.times(5).toFloat())
                        }
                    })
                    AudioRecorder.getInstance().start()
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!canRecord) return@setOnTouchListener true
                    // If the icon really sits at x=0, the position is read again on every event.
                    if (location[0] == 0) {
                        binding.voiceCancelIcon.getLocationOnScreen(location)
                    }
                    // Raw screen coordinates are compared with the cached icon rectangle, so the
                    // finger can leave the pressed button and still be tested against the cancel
                    // icon.
                    if (isPointInView(event, binding.voiceCancelIcon, location)) {
                        binding.voiceCancelIcon.setImageResource(R.drawable.voice_cancel_sel)
                        binding.voiceTipText.setText(R.string.voice_bar_cancel)
                    } else {
                        binding.voiceCancelIcon.setImageResource(R.drawable.voice_cancel)
                        binding.voiceTipText.setText(R.string.release_to_translate)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!canRecord) return@setOnTouchListener true
                    if (location[0] == 0) {
                        binding.voiceCancelIcon.getLocationOnScreen(location)
                    }
                    // Releasing over the cancel icon cancels the recording, which leads to
                    // onCancel. Releasing anywhere else stops it, which leads to onRecordFinished.
                    // Both calls depend on isRecording, so a release before recording begins
                    // leaves the recorder alone.
                    if (isPointInView(event, binding.voiceCancelIcon, location)) {
                        binding.voiceCancelIcon.setImageResource(R.drawable.voice_cancel_sel)
                        binding.voiceTipText.setText(R.string.voice_bar_cancel)
                        if (AudioRecorder.getInstance().isRecording()) {
                            AudioRecorder.getInstance().cancel()
                        }
                    } else {
                        binding.voiceCancelIcon.setImageResource(R.drawable.voice_cancel)
                        binding.voiceTipText.setText(R.string.release_to_translate)
                        if (AudioRecorder.getInstance().isRecording()) {
                            AudioRecorder.getInstance().stop()
                        }
                    }
                }
            }
            return@setOnTouchListener true
        }
        // The overlay is hidden until show() is called.
        visibility = GONE
    }

    /** Handles tap on the close/mask area to hide the overlay. */
    private fun onCloseClick(it: View) {
        hide()
    }

    /**
     * Runs at the end of hide's slide-down animation, after the children have already been hidden.
     */
    private fun hideAndResetStatusBar() {
        visibility = GONE
        this.getFragmentActivity()
            ?.window
            ?.setStatusBarColor(Color.TRANSPARENT)
    }

    private fun isPointInView(
        ev: MotionEvent,
        view: View,
        loc: IntArray,
    ): Boolean {
        val left = loc[0]
        val top = loc[1]
        val right = left + view.width
        val bottom = top + view.height
        val rawX = ev.rawX
        val rawY = ev.rawY
        // Both edges are inclusive: with left=100 and width=48, rawX from 100 to 148 counts as
        // inside.
        return rawX in left.toFloat()..right.toFloat() && rawY >= top && rawY <= bottom
    }

    /**
     * The box, the button and fixedView start one box height below their rest position and slide
     * up to 0. This needs a measured height, which is why show() calls this through post.
     */
    private fun showWithAnimation(binding: VoiceInputOverlayBinding) {
        val box = binding.voiceBgIcon
        val btn = binding.voiceIcon
        box.translationY = box.height.toFloat()
        btn.translationY = box.height.toFloat()
        box.visibility = VISIBLE
        box.animate().translationY(0f).withEndAction {
            // The tip text is restored only when the box's slide finishes, so it stays empty while
            // the box is moving.
            resetTipText(binding)
        }.start()
        btn.visibility = VISIBLE
        btn.animate().translationY(0f).start()
        fixedView?.also {
            it.translationY = box.height.toFloat()
            it.visibility = VISIBLE
            it.animate().translationY(0f).start()
        }
    }

    private fun resetTipText(binding: VoiceInputOverlayBinding) {
        binding.voiceTipText.setText(R.string.voice_bar_tip)
    }

    /** Synchronizes the waveform indicator with the current [recording] state. */
    private fun updateRecordingUi() {
        if (recording) {
            binding.voiceIcon.visibility = GONE
            binding.waveLayer.visibility = VISIBLE
            binding.wave.startAnimation()
            binding.voiceCancelIcon.visibility = VISIBLE
        } else {
            binding.voiceIcon.visibility = VISIBLE
            binding.waveLayer.visibility = GONE
            binding.wave.stopAnimation()
            binding.voiceCancelIcon.visibility = GONE
        }
    }

    /**
     * Hides the overlay with a slide-down dismissal animation,
     * then clears the status bar color.
     */
    fun hide() {
        // The text and child views are cleared at once. Only voiceBgIcon slides down, and it keeps
        // that offset until showWithAnimation resets it.
        binding.voiceTipText.text = ""
        binding.voiceIcon.visibility = GONE
        fixedView?.visibility = GONE
        binding.waveLayer.visibility = GONE
        binding.voiceCancelIcon.visibility = GONE

        binding.voiceBgIcon.animate().translationY(binding.voiceBgIcon.height.toFloat()).withEndAction {
            hideAndResetStatusBar()
        }.start()
    }

    /** Hides the overlay if it is currently visible; returns `true` if it was hidden. */
    fun hideIfVisible(): Boolean {
        // INVISIBLE and GONE both count as not visible and return false.
        return if (visibility == VISIBLE) {
            hide()
            true
        } else false
    }

    /**
     * Configures the initial language pair displayed in the [LangBar] and registers
     * a callback for language changes.
     *
     * Automatic detection (`fromLang == "auto"`) is replaced with a concrete source
     * by guessing based on [toLang]: if [toLang] is Chinese the source is English,
     * otherwise the source is Chinese.
     */
    fun setLanguages(fromLang: String, toLang: String, callback: LangBar.LanguageChangeCallback) {
        val newFromLang = if (fromLang == "auto") {
            if (toLang == "zh") {
                "en"
            } else {
                "zh"
            }
        } else {
            fromLang
        }
        // True only when fromLang was auto. The pair is pushed to the bar and the callback fires
        // here, and a branch below may fire it again.
        if (newFromLang != fromLang) {
            binding.langBar.setFromLang(newFromLang)
            binding.langBar.setToLang(toLang)
            callback.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
        }
        val lans = MimeTypes.localSpeechLanguages
        // Support is tested by equality with a Language built from the display name and the code,
        // so both fields have to match an entry in MimeTypes.localSpeechLanguages.
        val isFromSupport = lans.contains(Language(getLangDisplayName(newFromLang), newFromLang))
        val isToSupport = lans.contains(Language(getLangDisplayName(toLang), toLang))
        // Support is checked against the auto-resolved source. For example, an unsupported pair
        // such as ja to ko becomes zh to en.
        if (!isFromSupport && !isToSupport) {
            LogUtils.logDebug("都不支持")
            binding.langBar.setFromLang("zh")
            binding.langBar.setToLang("en")
            callback.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            showToast(R.string.voice_lang_select_tip)
        } else if (!isFromSupport) {
            LogUtils.logDebug("不支持源语言")
            // The source is replaced by zh, or by en when the target is zh, so the two sides never
            // end up the same.
            binding.langBar.setFromLang(if (toLang == "zh") "en" else "zh")
            binding.langBar.setToLang(toLang)
            callback.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            showToast(R.string.voice_lang_select_tip)
        } else if (!isToSupport) {
            LogUtils.logDebug("不支持目标语言")
            binding.langBar.setFromLang(newFromLang)
            // The target becomes en when the source is zh, and zh otherwise.
            binding.langBar.setToLang(if (newFromLang == "zh") "en" else "zh")
            callback.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            showToast(R.string.voice_lang_select_tip)
        } else {
            LogUtils.logDebug("都支持")
            // Both are supported but neither side is zh or en, so the source is forced to zh and
            // the target kept.
            if (newFromLang != "zh" && newFromLang != "en" && toLang != "zh" && toLang != "en") {
                LogUtils.logDebug("源语言不是中英，目标语言不是中英")
                binding.langBar.setFromLang("zh")
                binding.langBar.setToLang(toLang)
                callback.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
                showToast(R.string.voice_lang_select_tip)
            } else {
                // This branch gives no callback and no toast; the pair is only written to the bar.
                binding.langBar.setFromLang(newFromLang)
                binding.langBar.setToLang(toLang)
            }
        }
        // Stored last, so the LangBar listener forwards changes only after setLanguages has run.
        this.languageCallback = callback
    }

    /**
     * Shows the overlay with a slide-up entrance animation and updates the status bar color to black60.
     *
     * The voice bar starts hidden below the screen and animates into view.
     * A post-layout callback triggers the actual animation once measurements are available.
     */
    fun show(): Boolean {
        // Returns post's result, that is whether the animation runnable was queued.
        with(binding) {
            this@VoiceBar.getFragmentActivity()?.window?.setStatusBarColor(
                ContextCompat.getColor(context, R.color.black_60)
            )
            this@VoiceBar.visibility = VISIBLE
            voiceTipText.text = ""
            // post runs after layout, so voiceBgIcon.height is known when showWithAnimation reads
            // it.
            return voiceBgIcon.post {
                showWithAnimation(this)
            }
        }
    }

    /** Sets the callback invoked when a recording finishes successfully. */
    fun setCallback(cb: (path: String) -> Unit) {
        // Replaces any earlier callback; only one receiver is held at a time.
        callback = cb
    }
}
