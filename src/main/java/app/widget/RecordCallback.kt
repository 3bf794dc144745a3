package app.widget

/**
 * Callbacks of the V7 input bar (InputView): sent text and voice, and the menu and shortcut entries.
 */
interface RecordCallback {
    fun onSendMessage(message: String)

    fun onClickHistory()

    fun onResume2()

    fun onClickOffline()

    fun onSend()

    fun onClickDocTranslate()

    /**
     * length and path describe the finished recording file.
     */
    fun onSendVoice(
        length: Long, path: String
    )

    fun onDismiss()

    fun onDelete()

    fun onRetry()

    fun onReset()

    fun onOpenChanged(isOpen: Boolean)
}
