/*
 * Bottom panel offering five entries. The picture entry hands the string "PICTURE" back through
 * onItemTap, while the document, chat, realtime and phrase-group entries close the panel and open
 * their screens from the host activity. The binding supplies the content view, and initListeners
 * wires each button to a companion handler that receives the dialog explicitly.
 */
package com.tools.app.ui.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.children
import app.ui.binding.PopBinding
import com.cysalio.translate.master.ui.Chat
import com.cysalio.translate.master.ui.Doc
import com.cysalio.translate.master.ui.PhraseGroup
import com.cysalio.translate.master.ui.Realtime
import com.tools.app.R
import com.tools.app.common.setRoundCorners

class AddMenuDialog(
    private val activity: Activity,
    private val onItemTap: (String) -> Unit
) : BottomPanelDialog(activity) {
    private val binding = PopBinding.inflate(layoutInflater)

    override fun createContentView(): View {
        return binding.root
    }

    override fun initListeners() {
        // The close view is looked up through the dialog window rather than the binding, so it
        // belongs to the surrounding panel layout, and it is hidden here.
        findViewById<View>(R.id.close).visibility = View.GONE
        // Only the direct children of the root are rounded, each with a 12f radius.
        binding.root.children.forEach { it.setRoundCorners(12f) }

        binding.pic.setOnClickListener { onPictureClick(this, it) }
        binding.doc.setOnClickListener { onDocClick(this, it) }
        binding.chat.setOnClickListener { onChatClick(this, it) }
        binding.realtime.setOnClickListener { onRealtimeClick(this, it) }
        binding.phrase.setOnClickListener { onPhraseGroupClick(this, it) }
    }

    companion object {
        private fun onPictureClick(dialog: AddMenuDialog, view: View) {
            // The caller is notified before the panel is dismissed, unlike the other handlers,
            // which dismiss first and then navigate.
            dialog.onItemTap("PICTURE")
            dialog.dismiss()
        }
        private fun onDocClick(dialog: AddMenuDialog, view: View) {
            dialog.dismiss()
            Doc.start(dialog.activity)
        }
        private fun onChatClick(dialog: AddMenuDialog, view: View) {
            dialog.dismiss()
            dialog.activity.startActivity(Intent(dialog.activity, Chat::class.java))
        }
        private fun onRealtimeClick(dialog: AddMenuDialog, view: View) {
            dialog.dismiss()
            dialog.activity.startActivity(Intent(dialog.activity, Realtime::class.java))
        }
        private fun onPhraseGroupClick(dialog: AddMenuDialog, view: View) {
            dialog.dismiss()
            dialog.activity.startActivity(Intent(dialog.activity, PhraseGroup::class.java))
        }
    }
}
