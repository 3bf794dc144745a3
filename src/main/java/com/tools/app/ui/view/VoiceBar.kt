/*
 * Shows a dimmed overlay with a bottom panel where the user presses and holds to record voice,
 * releases to pass the recorded file path to a callback, or releases over a cancel view to drop
 * the recording. Touches on the bottom panel go to MicTouchListener. On press it starts the shared
 * VoiceRecorder with a fresh listener, and on release it calls markRelease or markCancel depending
 * on where the finger is. The recorder's listener events set the recording flag and call
 * updateControls. setLanguages and the language bar's change listener both push the pair toward
 * having zh or en on one side, while show and dismiss slide the panel in and out.
 */
package com.tools.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ColorUtils
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.LanguageItem
import com.lalala.translate.tools.VoiceBarBinding
import com.lalala.translate.tools.VoiceRecorder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.MimeTypes
import com.tools.app.common.enLanguageTag
import com.tools.app.common.languageIcon
import com.tools.app.common.systemLanguage
import com.tools.app.common.zhLanguageTag

@SuppressLint("ClickableViewAccessibility")
class VoiceBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Receives the file path from the recorder's onFinish, after the bar has started dismissing.
     */
    private var callback: ((String) -> Unit)? = null

    /**
     * Stored by setLanguages and called after every change the user makes in the language bar.
     */
    private var langCallback: LangBar.LanguageChangeListener? = null
    /**
     * Lazily cached screen position of voiceCancel. An x of 0 counts as not yet measured, so the
     * position is queried again on each event until x is non-zero.
     */
    private val screenLocation = intArrayOf(0, 0)
    /**
     * True from the recorder's onStart until onFinish, onError or onCancel; updateControls reads
     * it to pick the idle or recording layout.
     */
    private var recording: Boolean = false
    /**
     * Set only by a press that passes the permission check; UP, CANCEL and MOVE do nothing while
     * it is false.
     */
    private var touchDown: Boolean = false
    private var fixedView: View? = null
    private val binding: VoiceBarBinding
    init {
        // The layout must be inflated before findViewById and bind, because both look up its
        // children.
        inflate(context, R.layout.layout_voice_bar, this)
        fixedView = findViewById(R.id.voice_fixed)
        setBackgroundColor(ColorUtils.getColor(context, R.color.black_60))
        binding = VoiceBarBinding.bind(this)

        binding.overlay.setOnClickListener {
            dismiss()
        }
        binding.langBar.setFunction("voice")
        binding.langBar.applyDarkTheme()
        binding.langBar.setType(3)
        binding.langBar.setLanguageChangeCallback(object :
            LangBar.LanguageChangeListener {
            override fun onLanguageChanged(
                previousLanguageFrom: String,
                previousLanguageTo: String,
            ) {
                DebugLog.log("changeLanguage from=${previousLanguageFrom} to=${previousLanguageTo}")
                // Keeps the pair when either side is zh or en. Otherwise, for example from ja to
                // fr, the target is reset to zh and a tip is shown.
                if(previousLanguageFrom == "zh" || previousLanguageFrom == "en" || previousLanguageTo == "zh" || previousLanguageTo == "en"){

                }else{
                    binding.langBar.setToLang("zh")
                    DimenUtils.showToast(R.string.voice_lang_select_tip)
                }
                // Forwards the pair as the bar now holds it, so any reset above is included.
                langCallback?.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            }
        })
        // Style 1 when the system language matches the zh or en tag, otherwise style 0.
        binding.waveView.setStyle(
            if (systemLanguage() == zhLanguageTag() || systemLanguage() == enLanguageTag()) 1 else 0
        )
        binding.bottomPanel.setOnTouchListener(MicTouchListener(context, this))
        // Starts hidden; show makes it visible.
        visibility = GONE
    }


    private class MicTouchListener(
        private val context: Context,
        private val bar: VoiceBar
    ) : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    FunReportSdk.jyfyb().jyfyh("voice_micro")
                    // Without voice permission the press is consumed, but touchDown is not set and
                    // the recorder is not started.
                    if (context is BaseActivity && !context.hasVoicePermission()) {
                        return true
                    }
                    bar.touchDown = true
                    bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                    bar.binding.tipText.setText(R.string.release_to_translate)

                    // The recorder comes from getInstance, so each press replaces its listener and
                    // events go to the bar of the latest press.
                    VoiceRecorder.getInstance()
                        .setRecordListener(object : VoiceRecorder.RecordListener {
                            override fun onStart() {
                                bar.recording = true
                                bar.binding.tipText.setText(R.string.release_to_translate)
                                bar.updateControls()

                            }

                            override fun onProgress(progress: Long) {

                            }

                            override fun onFinish(
                                recordTime: Long,
                                filePath: String
                            ) {
                                // Resets the UI, dismisses, and only then hands the path to the
                                // callback.
                                bar.recording = false
                                bar.binding.waveView.setPeak(0f)
                                bar.binding.tipText.setText(R.string.voice_bar_tip)
                                bar.updateControls()
                                bar.dismiss()
                                bar.callback?.invoke(filePath)
                            }

                            // Unlike onFinish, an error leaves the bar visible and back in its
                            // idle layout.
                            override fun onError() {
                                DimenUtils.showToast(R.string.audio_record_fail)
                                bar.recording = false
                                bar.binding.tipText.setText(R.string.voice_bar_tip)
                                bar.updateControls()
                            }

                            override fun onVolume(volumeDb: Double) {
                                // Scales the volume by 5, so 12.0 dB gives a peak of 60f.
                                bar.binding.waveView.setPeak((volumeDb * 5).toFloat())
                            }

                            // A cancelled recording keeps the bar open and does not call the
                            // callback.
                            override fun onCancel() {
                                bar.recording = false
                                bar.binding.tipText.setText(R.string.voice_bar_tip)
                                bar.updateControls()
                            }

                        })
                    VoiceRecorder.getInstance().startRecord()
                }

                // CANCEL is handled the same as UP, so a cancelled gesture outside the cancel view
                // still calls markRelease.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    if (!bar.touchDown) {
                        return true
                    }
                    if (bar.screenLocation[0] == 0) {
                        bar.binding.voiceCancel.getLocationOnScreen(bar.screenLocation)
                    }
                    // Releasing inside the cancel view calls markCancel, and releasing outside
                    // calls markRelease. Both calls happen only while the recorder reports it is
                    // recording, so a release before recording starts leaves the recorder alone.
                    if (bar.isPointInside(event, bar.binding.voiceCancel, bar.screenLocation)) {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel_sel)
                        bar.binding.tipText.setText(R.string.voice_bar_cancel)
                        if (VoiceRecorder.getInstance().isRecording()){
                            VoiceRecorder.getInstance().markCancel()
                        }
                    } else {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                        bar.binding.tipText.setText(R.string.release_to_translate)
                        if (VoiceRecorder.getInstance().isRecording()){
                            VoiceRecorder.getInstance().markRelease()
                        }
                    }
                }

                // Movement only switches the icon and tip to show whether letting go now would
                // cancel.
                MotionEvent.ACTION_MOVE -> {
                    if (!bar.touchDown) {
                        return true
                    }
                    if (bar.screenLocation[0] == 0) {
                        bar.binding.voiceCancel.getLocationOnScreen(bar.screenLocation)
                    }
                    if (bar.isPointInside(event, bar.binding.voiceCancel, bar.screenLocation)) {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel_sel)
                        bar.binding.tipText.setText(R.string.voice_bar_cancel)
                    } else {
                        bar.binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                        bar.binding.tipText.setText(R.string.release_to_translate)
                    }
                }
            }
            // Consumes every event so the panel keeps receiving the rest of the gesture.
            return true
        }
    }

    /**
     * Inclusive bounds test in raw screen coordinates against the cached location. With the view
     * at (100, 1800) and 80x80 in size, (150, 1850) is inside and (181, 1850) is outside. The
     * cache is not refreshed once x is non-zero.
     */
    private fun isPointInside(event: MotionEvent, view: View, screenLocation: IntArray): Boolean {
        val x = screenLocation[0]
        val y = screenLocation[1]
        val width = view.width
        val height = view.height
        val rawX = event.rawX
        val rawY = event.rawY
        return rawX >= x && rawX <= x + width && rawY >= y && rawY <= y + height
    }

    private fun updateControls() {
        if (recording) {
            binding.idleIcon.visibility = GONE
            binding.recordingView.visibility = VISIBLE
            binding.waveView.startAnimation()
            binding.voiceCancel.visibility = VISIBLE
        } else {
            binding.idleIcon.visibility = VISIBLE
            binding.recordingView.visibility = GONE
            binding.waveView.stopAnimation()
            binding.voiceCancel.visibility = GONE
        }
    }

    /**
     * Hides the children at once and slides the panel down by its own height. At the end it hides
     * the whole bar and sets the status bar back to transparent.
     */
    fun dismiss() {
        binding.tipText.setText("")
        binding.idleIcon.visibility = GONE
        fixedView?.visibility = GONE
        binding.recordingView.visibility = GONE
        binding.voiceCancel.visibility = GONE
        binding.bottomPanel.animate()
            .translationY(binding.bottomPanel.height.toFloat())
            .withEndAction {
                visibility = GONE
                DimenUtils.getActivity(this)?.window?.statusBarColor = Color.TRANSPARENT
            }
            .start()
    }

    /**
     * Tells the caller whether a visible bar was closed, so it can tell a handled call from a
     * no-op.
     */
    fun dismissIfVisible(): Boolean {
        if (visibility == VISIBLE) {
            dismiss()
            return true
        }
        return false
    }

    /**
     * Resolves auto first: with toLang zh the source becomes en, and otherwise zh. It then checks
     * both codes against the language list by building LanguageItem values and using contains.
     */
    fun setLanguages(fromLang: String, toLang: String, callback: LangBar.LanguageChangeListener) {
        var from = fromLang
        if (fromLang == "auto") {
            from = if(toLang == "zh") "en" else "zh"
            binding.langBar.setFromLang(from)
            binding.langBar.setToLang(toLang)
            callback?.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
        }
        val isFromSupported = MimeTypes.LanguageListHolder.languageList().contains(LanguageItem(languageIcon(from), from))
        val isToSupported = MimeTypes.LanguageListHolder.languageList().contains(LanguageItem(languageIcon(toLang), toLang))

        // Neither side is supported, so the pair falls back to zh to en.
        if (!isFromSupported && !isToSupported) {
            DebugLog.log("都不支持")
            binding.langBar.setFromLang("zh")
            binding.langBar.setToLang("en")
            callback?.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            DimenUtils.showToast(R.string.voice_lang_select_tip)
        } else if (!isFromSupported && isToSupported) {
            DebugLog.log("不支持源语言")
            binding.langBar.setFromLang(if (toLang == "zh") "en" else "zh")
            binding.langBar.setToLang(toLang)
            callback?.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            DimenUtils.showToast(R.string.voice_lang_select_tip)
        } else if (isFromSupported && !isToSupported) {
            DebugLog.log("不支持目标语言")
            binding.langBar.setFromLang(from)
            binding.langBar.setToLang(if (from == "zh") "en" else "zh")
            callback?.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
            DimenUtils.showToast(R.string.voice_lang_select_tip)
        } else {
            DebugLog.log("都支持")
            // Both sides are supported but neither is zh or en, for example ja to fr. The source
            // is forced to zh.
            if(from != "zh" && from != "en" && toLang != "zh"&& toLang != "en" ){
                DebugLog.log("源语言不是中英，目标语言不是中英")
                binding.langBar.setFromLang("zh")
                binding.langBar.setToLang(toLang)
                callback?.onLanguageChanged(binding.langBar.getFromLang(), binding.langBar.getToLang())
                DimenUtils.showToast(R.string.voice_lang_select_tip)
            }else{
                // This path changes nothing the caller asked for, so no callback is made.
                binding.langBar.setFromLang(from)
                binding.langBar.setToLang(toLang)
            }
        }

        // Stored last, so the notifications during this call go to the passed callback directly.
        langCallback = callback
    }

    fun show(): Boolean {
        // Darkens the status bar to match the overlay; dismiss sets it back.
        DimenUtils.getActivity(this)?.window?.statusBarColor = ColorUtils.getColor(context, R.color.black_60)
        visibility = VISIBLE
        binding.tipText.setText("")
        // Posting runs the animation after layout, so bottomPanel.height is measured. The return
        // value is whatever post reports.
        return binding.bottomPanel.post {
            animateShow(binding,this@VoiceBar)
        }
    }

    fun setCallback(cb: (String) -> Unit) {
        callback = cb
    }

    companion object {
        /**
         * Moves the panel, idle icon and optional fixed view down by the panel's height, then
         * animates them back to 0. The tip text is set only when the panel's animation ends.
         */
        private fun animateShow(binding: VoiceBarBinding, bar: VoiceBar) {
            binding.bottomPanel.translationY = binding.bottomPanel.height.toFloat()
            binding.idleIcon.translationY = binding.bottomPanel.height.toFloat()
            binding.bottomPanel.isVisible = true
            binding.bottomPanel.animate().translationY(0f)
                .withEndAction { resetTip(binding) }
                .start()
            binding.idleIcon.isVisible = true
            binding.idleIcon.animate().translationY(0f).start()
            bar.fixedView?.let {
                it.translationY = binding.bottomPanel.height.toFloat()
                it.isVisible = true
                it.animate().translationY(0f).start()
            }
        }

        private fun resetTip(binding: VoiceBarBinding) {
            binding.tipText.setText(R.string.voice_bar_tip)
        }
    }
}
