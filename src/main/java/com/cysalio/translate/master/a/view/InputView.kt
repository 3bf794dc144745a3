/*
 * A chat-style input bar with a text field and send button, a hold-to-talk voice button that
 * drives a VoiceDialog, and an expandable menu whose entries and shortcuts pass taps to the
 * RecordCallback listener. Two flags shape the layout. isExpanded chooses between the menu group
 * and the shortcuts group through updateExpandState, and isVoiceMode swaps the text field for the
 * voice button through updateInputMode. Most menu taps call their listener method and then
 * collapse the menu. The offline entries show a downloading or offline-mode look that the host
 * sets through setDownloading.
 */
package com.cysalio.translate.master.a.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import app.widget.RecordCallback
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.checkVip
import com.tools.app.common.defaultDelay
import com.tools.app.common.setOnClickListeners
import com.blankj.utilcode.util.KeyboardUtils
import com.tools.app.v7ui.dialog.VoiceDialog
import app.ui.binding.InputMenuBinding
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, private var listener: RecordCallback? = null) : ConstraintLayout(context, attrs) {

    private var isExpanded = false
    private var isVoiceMode = false
    private var isDownloading = false
    /**
     * Inflating view_input with this view as root attaches the layout here, and binding then reads
     * the attached children.
     */
    private val binding: InputMenuBinding = InputMenuBinding.bind(View.inflate(context, R.layout.view_input, this))
    /**
     * The Y of the press that started recording, which ACTION_MOVE uses to measure how far the
     * finger has slid.
     */
    private var startY = 0f
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    private var voiceDialog: VoiceDialog? = null

    init {
        // Runs with the initial false, so from the start the offline labels, icons and colours
        // follow Data.isUnlockedLocally().
        setDownloading(isDownloading)
        binding.ivOpenMenu.setOnClickListener { toggleExpand() }
        binding.ivSend.setOnClickListener { sendText() }
        binding.ivInputWay.setOnClickListener { toggleVoiceMode() }
        binding.tvTalkTranslate.setOnClickListener {
            listener?.onRetry()
            collapse()
        }
        binding.tvRealtimeTranslate.setOnClickListener {
            listener?.onDismiss()
            collapse()
        }
        binding.tvPicTranslate.setOnClickListener {
            listener?.onSend()
            collapse()
        }
        binding.tvDocTranslate.setOnClickListener {
            listener?.onClickDocTranslate()
            collapse()
        }
        binding.tvPhraseBook.setOnClickListener {
            listener?.onResume2()
            collapse()
        }
        // Only gaining focus reacts: it calls onDelete and closes the menu, so the keyboard and
        // the open menu are not shown together.
        binding.etInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listener?.onDelete()
                collapse()
            }
        }
        // The menu entry and its shortcut share one handler, so both paths raise the same
        // callback.
        setOnClickListeners(binding.tvTakePicture, binding.tvShortcutsPic) {
            listener?.onReset()
            collapse()
        }
        setOnClickListeners(binding.tvMenuHistory, binding.tvShortcutsHistory) {
            listener?.onClickHistory()
            collapse()
        }
        setOnClickListeners(binding.tvMenuOffline, binding.tvShortcutsOffline) {
            // A tap while a download is running is ignored, so onClickOffline fires at most once until
            // setDownloading(false) is called.
            if (isDownloading) return@setOnClickListeners
            setDownloading(isDownloading)
            listener?.onClickOffline()
        }

        // The dialog reports a finished recording's duration and path, and onSendVoice is reached
        // only from inside the checkVip(context, "chat") block.
        voiceDialog = VoiceDialog(context) { duration, path ->
            checkVip(context, "chat") {
                listener?.onSendVoice(duration, path)
            }
        }
        // Press and hold to record; sliding away beyond the threshold offers cancelling
        binding.tvVoice.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Pressing collapses the menu even when recording cannot start.
                    isExpanded = false
                    updateExpandState()
                    // With no BaseActivity context or no audio permission nothing starts, yet UP
                    // and CANCEL still call finishRecording and dismiss on the dialog.
                    if (context is BaseActivity && context.hasRecordAudioPermission()) {
                        startY = event.y
                        vibrator.vibrate(100)
                        voiceDialog?.show()
                        voiceDialog?.toggleRecording()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // Example: with startY 500 and event.y 380 the distance is 120, and if that
                    // exceeds defaultDelay the dialog shows release-to-cancel, otherwise
                    // listening. abs makes sliding up or down count the same.
                    if (abs(startY - event.y) > defaultDelay) {
                        voiceDialog?.showReleaseToCancel()
                    } else {
                        voiceDialog?.showListening()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    voiceDialog?.finishRecording()
                    voiceDialog?.dismiss()
                    startY = 0f
                }

                MotionEvent.ACTION_CANCEL -> {
                    voiceDialog?.finishRecording()
                    voiceDialog?.dismiss()
                }
            }
            // Returning true consumes every event, so this view keeps receiving MOVE and UP after
            // DOWN.
            true
        }
    }

    private fun toggleExpand() {
        // Drops focus from the text field before the menu may open, since the field and the menu
        // are kept apart.
        binding.etInput.clearFocus()
        isExpanded = !isExpanded
        updateExpandState()
    }

    private fun toggleVoiceMode() {
        // Collapsing first means switching input mode never leaves the menu open.
        isExpanded = false
        updateExpandState()

        isVoiceMode = !isVoiceMode
        updateInputMode()
    }

    private fun updateExpandState() {
        // The menu and shortcuts groups are always shown one at a time. onOpenChanged fires on
        // every call, even when the state did not change.
        binding.gpShowMenu.isVisible = isExpanded
        binding.gpShowShortcuts.isVisible = !isExpanded
        binding.ivOpenMenu.setImageResource(if (isExpanded) R.drawable.ic_expand else R.drawable.ic_home_add)
        listener?.onOpenChanged(isExpanded)
        if (isExpanded) {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    private fun updateInputMode() {
        if (isVoiceMode) {
            binding.ivInputWay.setImageResource(R.drawable.ic_input_keyboard)
            binding.etInput.isVisible = false
            binding.tvVoice.isVisible = true
            KeyboardUtils.hideSoftInput(this)
        } else {
            binding.ivInputWay.setImageResource(R.drawable.ic_input_voice)
            binding.etInput.isVisible = true
            binding.tvVoice.isVisible = false
            // Gaining focus here can trigger the focus listener, which calls onDelete and
            // collapses the menu.
            binding.etInput.requestFocus()
            KeyboardUtils.showSoftInput(binding.etInput)
        }
    }

    private fun sendText() {
        // Example: "  hi " becomes "hi". Null or whitespace-only input yields null, so nothing is
        // sent and the field keeps its text.
        val text = binding.etInput.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        if (text != null) {
            // Trimmed text is delivered through onSendMessage; the field is cleared only after a send.
            listener?.onSendMessage(text)
            binding.etInput.setText("")
        }
    }

    fun cancelVoiceMode() {
        // Does nothing in text mode; in voice mode the toggle returns to the text field and shows
        // the keyboard.
        if (isVoiceMode) {
            toggleVoiceMode()
        }
    }

    fun bindVoiceRecorder() {
        voiceDialog?.bindRecorder()
    }

    fun setDownloading(isDownloading: Boolean) {
        this.isDownloading = isDownloading
        if (this.isDownloading) {
            binding.tvOfflineText.setText(R.string.downloading_tip)
            binding.tvOffline.setText(R.string.downloading_tip)
        } else {
            binding.tvOfflineText.setText(R.string.offline_mode)
            binding.tvOffline.setText(R.string.offline_mode)
            // Only the idle branch reads the unlock flag; while downloading, icons and colours
            // keep whatever they last showed.
            val unlockedLocally = Data.isUnlockedLocally()
            binding.ivOfflineClose.isVisible = !unlockedLocally
            binding.ivOfflineOpen.isVisible = unlockedLocally
            binding.tvOffline.setTextColor(if (unlockedLocally) "#1174FF".toColorInt() else "#999999".toColorInt())
            binding.tvShortcutsOffline.setBackgroundResource(if (unlockedLocally) R.drawable.bg_blue_corner_20 else R.drawable.bg_grey_corner_20)
            binding.ivMenuOffline.setImageResource(if (unlockedLocally) R.drawable.ic_menu_offline_open else R.drawable.ic_menu_offline)
            binding.tvOfflineText.setTextColor(if (unlockedLocally) "#1174FF".toColorInt() else "#57576B".toColorInt())
        }
    }

    fun collapse() {
        isExpanded = false
        updateExpandState()
    }

    fun expand() {
        isExpanded = true
        updateExpandState()
    }

    /**
     * Replaces the field's text without sending it.
     */
    fun setContent(content: String) {
        binding.etInput.setText(content)
    }

    fun setOnInputViewStateChangeListener(listener: RecordCallback) {
        // Replaces any listener given to the constructor; later callbacks go only to this one.
        this.listener = listener
    }
}
