/*
 * Hosts a chat-style input bar that switches between a text field and a hold-to-record voice area,
 * and between a collapsed and an expanded action panel. User actions are forwarded to an optional
 * InputViewStateListener, usually followed by collapse(). Each mode is held in a boolean flag, and
 * each change goes through refreshExpandedState, refreshVoiceMode or setDownloading to redraw the
 * views. Voice recording runs through a single VoiceDialog that is driven by touch events on the
 * voice area.
 */
package com.tools.app.v7ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.InputViewStateListener
import com.lalala.translate.tools.KeyboardUtils
import com.lalala.translate.tools.ViewInputBinding
import com.lalala.translate.tools.VoiceDialog
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.touchSlop
import com.tools.app.common.uploadFile
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private var stateListener: InputViewStateListener? = null
) : ConstraintLayout(context, attrs) {

    private val binding: ViewInputBinding = ViewInputBinding.bind(inflate(context, R.layout.view_input, this))
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Each flag is UI state only; its refresh method must run after it changes for the views to
     * match.
     */
    private var isExpanded = false
    private var isVoiceMode = false
    private var isDownloading = false

    private var startY = 0f
    private var voicePopupWindow: VoiceDialog? = null

    init {
        setDownloading(isDownloading)
        binding.expandButton.setOnClickListener { binding.inputText.clearFocus(); toggleExpand() }
        binding.sendButton.setOnClickListener { sendText() }
        binding.voiceToggle.setOnClickListener { toggleVoiceMode() }

        binding.menuItemOne.setOnClickListener { stateListener?.onMenuItemOne();collapse() }
        binding.menuItemTwo.setOnClickListener { stateListener?.onMenuItemTwo();collapse() }
        binding.menuItemThree.setOnClickListener { stateListener?.onMenuItemThree();collapse() }
        binding.menuItemFour.setOnClickListener { stateListener?.onMenuItemFour();collapse() }
        binding.menuItemFive.setOnClickListener { stateListener?.onMenuItemFive();collapse() }

        // Focusing the text field collapses the panel, so the expanded panel and the keyboard are
        // never both active.
        binding.inputText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                stateListener?.onInputFocused()
                collapse()
            }
        }

        // The icon and its label share one handler.
        DimenUtils.setClickListeners(arrayOf(binding.firstActionIcon, binding.firstActionText)) { onAction(it) }
        DimenUtils.setClickListeners(arrayOf(binding.secondActionIcon, binding.secondActionText)) {
            stateListener?.onSecondAction()
            collapse()
        }

        // Taps are ignored while a download is in progress, so the listener is not notified again
        // until setDownloading(false).
        DimenUtils.setClickListeners(arrayOf(binding.offlineToggle, binding.offlineContainer)) {
            if (isDownloading) return@setClickListeners
            setDownloading(isDownloading)
            stateListener?.onOfflineToggle()
        }
        // The recorder callback uploads under the "chat" key and then hands the duration and path
        // to the listener.
        voicePopupWindow = VoiceDialog(context) { duration, path ->
            context.uploadFile("chat") {
                stateListener?.onSendFile(duration, path)
            }
        }
        binding.voiceArea.setOnTouchListener { _, event ->
            when (event.action) {
                // The panel collapses on every press, even one that is then refused. A null
                // context cast fails the != true check, so recording is blocked outside a
                // BaseActivity. The event is still consumed so that the later UP or CANCEL reaches
                // this listener.
                MotionEvent.ACTION_DOWN -> {
                    isExpanded = false
                    refreshExpandedState()
                    if ((context as? BaseActivity)?.canRecord() != true) return@setOnTouchListener true
                    // 记录初始 Y 坐标
                    startY = event.y

                    // 震动效果
                    vibrator.vibrate(100) // 震动 100ms

                    voicePopupWindow?.show()
                    voicePopupWindow?.startRecording()
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val currentY = event.y
                    // Only the vertical distance is measured. For example, if the press starts at
                    // y=500 and the finger moves to y=420, the distance of 80 shows the cancel
                    // hint whenever it exceeds touchSlop(); moving back within the slop restores
                    // the record hint.
                    if (abs(startY - currentY) > touchSlop()) {
                        voicePopupWindow?.showCancelHint()
                    } else {
                        voicePopupWindow?.showRecordHint()
                    }
                    true
                }

                // UP resets startY, but CANCEL does not; both stop and dismiss the dialog.
                MotionEvent.ACTION_UP -> {
                    voicePopupWindow?.stopRecording()
                    voicePopupWindow?.dismiss()
                    startY = 0f
                    true
                }

                MotionEvent.ACTION_CANCEL -> {
                    voicePopupWindow?.stopRecording()
                    voicePopupWindow?.dismiss()
                    true
                }

                else -> true
            }
        }
    }

    /**
     * A null text aborts early. Whitespace-only input trims to empty and is dropped. The field is
     * cleared only after onSend gets the trimmed text.
     */
    private fun sendText() {
        val raw = binding.inputText.text?.toString()?.trim() ?: return
        if (raw.isNotEmpty()) {
            stateListener?.onSend(raw);binding.inputText.setText("")
        }
    }

    private fun toggleExpand() {
        if (isExpanded) collapse() else expand()
    }

    private fun toggleVoiceMode() {
        collapse()
        isVoiceMode = !isVoiceMode
        refreshVoiceMode()
    }

    /**
     * The two panels are mutually exclusive. The listener is notified on every call, even when the
     * state did not change, so repeated collapse() calls report false again.
     */
    private fun refreshExpandedState() {
        binding.expandedPanel.visibility = if (isExpanded) VISIBLE else GONE
        binding.collapsedPanel.visibility = if (isExpanded) GONE else VISIBLE
        binding.expandButton.setImageResource(if (isExpanded) R.drawable.ic_expand else R.drawable.ic_home_add)
        stateListener?.onExpandedChanged(isExpanded)
        if (isExpanded) {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    /**
     * Returning to keyboard mode requests focus, which fires the focus listener and so also calls
     * onInputFocused and collapse.
     */
    private fun refreshVoiceMode() {
        if (isVoiceMode) {
            binding.voiceToggle.setImageResource(R.drawable.ic_input_keyboard)
            binding.inputText.visibility = GONE
            binding.voiceArea.visibility = VISIBLE
            KeyboardUtils.hideKeyboard(this)
        } else {
            binding.voiceToggle.setImageResource(R.drawable.ic_input_voice)
            binding.inputText.visibility = VISIBLE
            binding.voiceArea.visibility = GONE
            binding.inputText.requestFocus()
            KeyboardUtils.showKeyboard(binding.inputText)
        }
    }

    fun collapse() {
        isExpanded = false
        refreshExpandedState()
    }

    fun expand() {
        isExpanded = true
        refreshExpandedState()
    }

    /**
     * This is a no-op unless voice mode is on. Otherwise it goes through toggleVoiceMode, which
     * reopens the keyboard.
     */
    fun exitVoice() {
        if (!isVoiceMode) return
        toggleVoiceMode()
    }

    fun dismissPopup(){
        voicePopupWindow?.reset()
    }

    /**
     * init calls this with false, so the first layout already reflects Data.isOffline().
     */
    fun setDownloading(downloading: Boolean) {
        this.isDownloading = downloading

        // While downloading, only the two texts change; the icons, colors and backgrounds keep
        // whatever the previous offline render set.
        if (downloading) {
            binding.statusTopText.setText(R.string.downloading_tip)
            binding.statusBottomText.setText(R.string.downloading_tip)
            return
        }
        binding.statusTopText.setText(R.string.offline_mode)
        binding.statusBottomText.setText(R.string.offline_mode)

        // One read of the offline flag drives all five view updates below, so they always agree.
        val offline = Data.isOffline()

        binding.onlineIcon.visibility = if (offline) GONE else VISIBLE
        binding.offlineIcon.visibility = if (offline) VISIBLE else GONE

        binding.statusBottomText.setTextColor(
            if (offline) Color.parseColor("#1174FF") else Color.parseColor("#999999")
        )
        binding.offlineContainer.setBackgroundResource(
            if (offline) R.drawable.bg_blue_corner_20 else R.drawable.bg_grey_corner_20
        )
        binding.offlineToggleIcon.setImageResource(
            if (offline) R.drawable.ic_menu_offline_open else R.drawable.ic_menu_offline
        )
        binding.statusTopText.setTextColor(
            if (offline) Color.parseColor("#1174FF") else Color.parseColor("#57576B")
        )
    }

    fun setContent(content: String) {
        binding.inputText.setText(content)
    }

    private fun onAction(view: View){
        stateListener?.onFirstAction(); collapse()
    }

    /**
     * Replaces any listener given to the constructor.
     */
    fun setOnInputViewStateChangeListener(listener: InputViewStateListener) {
        stateListener = listener
    }
}
