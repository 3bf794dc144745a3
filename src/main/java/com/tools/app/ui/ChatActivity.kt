/*
 * Hosts the chat screen and looks up the fragment tagged "Chat", which stays null if no fragment
 * with that tag was added.
 */
package com.tools.app.ui

import android.os.Bundle
import com.tools.app.R
import com.tools.app.base.BaseActivity

class ChatActivity : BaseActivity() {

    private var chatFragment: ChatTranslateFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        chatFragment = supportFragmentManager.findFragmentByTag("Chat") as? ChatTranslateFragment
    }

    override fun isEdgeToEdge(): Boolean = true
}
