/*
 * Shows a splash screen that holds the user until privacy consent is given, then forwards the
 * launching intent's data and type to MainActivity after a one-second delay. On a first launch a
 * step-1 dialog appears; declining it opens a step-2 dialog, where agreeing returns to step 1 and
 * refusing closes the screen. Only acceptance in step 1 sets the accepted flag and calls
 * App.instance.start() before the delay begins.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.lalala.translate.tools.ActivitySplashBinding
import com.lalala.translate.tools.PrivacyConfig
import com.lalala.translate.tools.PrivacyStep1Dialog
import com.lalala.translate.tools.PrivacyStep2Dialog
import com.tools.app.App
import com.tools.app.base.BaseActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    companion object {
        fun start(context: Context, uri: Uri?, type: String?) {
            val intent = Intent(context, SplashActivity::class.java).apply {
                setDataAndType(uri, type) }
            // An Activity can only be started from a non-Activity context, such as an Application
            // or Service, if FLAG_ACTIVITY_NEW_TASK is set.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // The binding's static inflate method is looked up by name
    private val binding by lazy {
        ActivitySplashBinding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivitySplashBinding
    }
    private var delayJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this activity is not the root of its task, for example when it is launched onto an
        // existing task, it closes without showing anything.
        if (!isTaskRoot) {
            finish()
            return
        }

        setContentView(binding.root)
        checkPrivacyConsent()
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * Back does nothing here, so the screen can only end through the dialogs or the delayed switch
     * to MainActivity.
     */
    override fun onBackPressed() {
        // ignore
    }

    private fun checkPrivacyConsent() {
        if (!PrivacyConfig.isAccepted()) {
            showPrivacyStep1 {
                PrivacyConfig.setAccepted(true)
                App.instance.start()
                onPrivacyAccept()
            }
        } else {
            onPrivacyAccept()
        }
    }

    private fun onPrivacyAccept() {
        val duration = 1000L
        // lifecycleScope cancels this coroutine when the activity is destroyed, so openMain does
        // not run after that point.
        delayJob = lifecycleScope.launch {
            delay(duration)
            openMain()
        }
    }

    private fun openMain() {
        val uri = intent?.data
        MainActivity.start(this, uri, intent?.type)
        finish()
    }

    private fun showPrivacyStep1(onAccepted: Runnable) {
        PrivacyStep1Dialog(this) { result ->
            if (result) {
                onAccepted.run()
            } else {
                // For example, decline step 1 and then agree in step 2: step 1 is shown again with
                // the same onAccepted callback.
                showPrivacyStep2 {
                    showPrivacyStep1(onAccepted)
                }
            }
        }.show()
    }

    private fun showPrivacyStep2(onAgree: Runnable) {
        PrivacyStep2Dialog(this) { result ->
            if (result) {
                onAgree.run()
            } else {
                finish()
            }
        }.show()
    }
}
