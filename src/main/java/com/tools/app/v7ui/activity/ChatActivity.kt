/*
 * Hosts the chat translation screen from activity_chat_v7. It then looks up the fragment tagged
 * "Chat", and fragment stays null if that tag is missing or holds another type.
 */
package com.tools.app.v7ui.activity

import android.os.Bundle
import com.tools.app.R
import com.tools.app.base.BaseActivity

class ChatActivity : BaseActivity() {

    private var fragment: ChatTranslateFragment? = null

    override fun useImmersiveMode() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_v7)
        fragment = supportFragmentManager.findFragmentByTag("Chat") as? ChatTranslateFragment
    }

}
