/*
 * Builds a bare container in code, puts the phone-input fragment into it and registers a listener
 * in SharedList that finishes the page. The companion is the NoteLoginStarter that launches the
 * page with the type as an extra. The fragment gets that type in its own arguments and reads it
 * back from there.
 */
package com.callaren.phonelogin.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import login.ui.NoteLoginStarter
import login.ui.SharedList
import login.ui.SharedListener
import loginui.WindowHelper

/**
 * SMS-code login page, the fallback of one-key login: hosts the phone-input step and closes with
 * PhoneLoginHelper.closeLoginPage. The type given by the starter goes with the page's requests.
 */
class PlNoteLoginActivity : AppCompatActivity() {

    /**
     * Kept in a field so that onDestroy removes the same object that onCreate added.
     */
    private val closer = object : SharedListener {
        override fun onListener() = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.setupWindow(this)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        @Suppress("UNCHECKED_CAST")
        (SharedList.sharedList as MutableList<Any>).add(closer)
        // Skipped on recreation, since the fragment manager restores the fragment itself;
        // replacing it again would rebuild it and drop its state. The type falls back to 4 when
        // the extra is absent.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, PlPhoneInputFrag.newInstance(intent.getIntExtra(EXTRA_TYPE, 4)))
                .commit()
        }
    }

    override fun onDestroy() {
        SharedList.sharedList.remove(closer)
        super.onDestroy()
    }

    companion object : NoteLoginStarter {
        private const val EXTRA_TYPE = "type"
        private const val CONTAINER_ID = 0x7f0f1001

        override fun launchNoteLogin(activity: Activity, type: Int) {
            activity.startActivity(Intent(activity, PlNoteLoginActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
