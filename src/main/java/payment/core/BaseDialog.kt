/*
 * The handler is bound to the main looper, so work a subclass posts from any thread runs on the UI
 * thread.
 */
package payment.core

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Base of the pay SDK's dialogs: a plain Dialog with a main-thread handler for delayed work.
 */
open class BaseDialog(context: Context) : Dialog(context) {
    protected val mainHandler = Handler(Looper.getMainLooper())
}
