/*
 * Shows a splash screen that gates entry behind a two-step privacy consent, then forwards the
 * incoming intent's data and type to Main and closes itself. On the first run, PrivacyDialog is
 * shown, and declining it opens PrivacyConfirmDialog. Accepting the confirmation goes back to the
 * first dialog, while declining it finishes the activity. Accepting the first dialog stores the
 * flag, calls App.instance.start() and schedules the hand-off. Later launches skip the dialogs and
 * go straight to the delayed hand-off.
 */
package com.cysalio.translate.master.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.App
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppPreferences
import com.tools.app.ui.dialog.PrivacyConfirmDialog
import com.tools.app.ui.dialog.PrivacyDialog
import app.ui.binding.SplashBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Splash : BaseActivity() {

    private val binding: SplashBinding by lazy {
        SplashBinding.inflate(layoutInflater)
    }

    private var privacyJob: Job? = null

    companion object {
        fun start(context: Context, uri: Uri?, type: String?) {
            Intent(context, Splash::class.java).run {
                setDataAndType(uri, type)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // because there is no existing task to join.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the close transition, so the hand-off to Main
        // shows no visible animation.
        overridePendingTransition(0, 0)
    }

    override fun isTransparentStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launching again while a task already exists would stack a second splash, so a non-root
        // instance closes without showing anything, unless it carries a link or file to hand on.
        if (!isTaskRoot && intent?.data == null) {
            finish()
            return
        }
        setContentView(binding.root)
        checkPrivacy()
    }

    override fun onBackPressed() {
        // disable back button
    }

    private fun dispatchIntent() {
        val uri = intent?.data ?: null
        Main.start(
            this,
            uri,
            intent?.type
        )
        finish()
    }

    private fun onPrivacyAccept() {
        // The job runs in lifecycleScope, so the pending dispatch is cancelled if the activity is
        // destroyed during the one-second wait.
        privacyJob = lifecycleScope.launch {
            delay(1000)
            dispatchIntent()
        }
    }

    private fun showPrivacyStep1(runnable: Runnable) {
        PrivacyDialog(this) { accept ->
            if (accept) {
                runnable.run()
            } else {
                // The two dialogs loop into each other until the user either accepts step 1 or
                // declines step 2.
                showPrivacyStep2 { showPrivacyStep1(runnable) }
            }
        }.show()
    }

    private fun showPrivacyStep2(runnable: Runnable) {
        PrivacyConfirmDialog(this) { accept ->
            if (accept) {
                runnable.run()
            } else finish()
        }.show()
    }

    private fun checkPrivacy() {
        if (!AppPreferences.isPrivacyAccepted) {
            showPrivacyStep1(Runnable(::acceptPrivacy))
        } else onPrivacyAccept()
    }

    private fun acceptPrivacy() {
        // The flag is stored before anything else, so every later launch takes the onPrivacyAccept
        // branch in checkPrivacy.
        AppPreferences.isPrivacyAccepted = true
        App.instance.start()
        onPrivacyAccept()
    }
}
