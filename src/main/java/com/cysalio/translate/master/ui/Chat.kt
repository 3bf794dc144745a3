/*
 * Hosts the chat translation screen under a transparent status bar, inflating its layout and
 * keeping a reference to the fragment in it.
 */
package com.cysalio.translate.master.ui

import android.os.Bundle
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.ui.ChatTranslateFragment

class Chat : BaseActivity() {
    private var chatFragment: ChatTranslateFragment? = null

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // This is null if no fragment tagged Chat exists or if it has another type.
        chatFragment =
            supportFragmentManager.findFragmentByTag("Chat") as? ChatTranslateFragment
    }
}
