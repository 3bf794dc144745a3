/*
 * Activity result contract that opens a picker for content of any type and returns the chosen Uri.
 */
package com.tools.app.v7ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class PickContentContract : ActivityResultContract<Any?, Uri?>() {

    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled pick, or a result without an intent or data, yields null.
        return if (resultCode != Activity.RESULT_OK) null else intent?.data
    }
}
