/*
 * init builds the layout once: a vertical stack with the message above a row of buttons aligned to
 * the end. withMessage and addButton both return the dialog, so the calls chain before show.
 */
package payment.core

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The pay SDK's alert: a message and one or more buttons; a button closes the dialog, then runs
 * its action.
 */
class ConfirmDialog(context: Context) : BaseDialog(context) {
    /**
     * setPadding takes pixels, not dp, so the spacing varies with screen density.
     */
    private val messageView = TextView(context).apply { setPadding(48, 48, 48, 24) }
    private val buttons = LinearLayout(context).apply { gravity = Gravity.END }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(messageView)
            addView(buttons)
        })
    }

    fun withMessage(message: CharSequence): ConfirmDialog {
        messageView.text = message
        return this
    }

    fun addButton(text: String, onClick: ((View) -> Unit)?): ConfirmDialog {
        buttons.addView(Button(context).apply {
            this.text = text
            setOnClickListener {
                // Dismissing first means the action can open another dialog without this one still
                // showing. A null action only closes the dialog.
                dismiss()
                onClick?.invoke(it)
            }
        })
        return this
    }
}
