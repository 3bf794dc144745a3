/*
 * Hosts the chat translation screen from a layout and keeps a reference to the
 * ChatTranslateFragment registered under the tag "Chat".
 */
package com.cysalio.translate.master.a.activity

import android.os.Bundle
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.v7ui.activity.ChatTranslateFragment

class Chat : BaseActivity() {

    private var chatFragment: ChatTranslateFragment? = null

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_v7)

        // The lookup must come after setContentView. The as? cast leaves chatFragment null if no
        // fragment has that tag or it has another type.
        chatFragment = supportFragmentManager.findFragmentByTag("Chat") as? ChatTranslateFragment
    }
}
