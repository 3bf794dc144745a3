package app.widget

/**
 * Callbacks for the voice recorder's life cycle, from start through finish, send, cancel or error.
 */
interface RecordCallback {
    fun onError(message: String)

    fun onPause()

    fun onResume2()

    fun onStart()

    fun onSend()

    fun onCancel()

    /**
     * length and path describe the finished recording file.
     */
    fun onRecordFinished(
        length: Long, path: String
    )

    fun onDismiss()

    fun onDelete()

    fun onRetry()

    fun onReset()

    fun onOpenChanged(isOpen: Boolean)
}
