/*
 * Activity result contract that asks for images and returns their Uris, with the Boolean input
 * turning on multiple selection.
 */
package com.tools.app.v7ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.tools.app.common.getShareUris

class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(Intent.ACTION_PICK)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
            .setType("image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        return if (resultCode != Activity.RESULT_OK) {
            emptyList()
        } else {
            // Uris are read through getShareUris, and a cancelled pick or a missing intent gives
            // an empty list rather than null.
            intent?.getShareUris() ?: emptyList()
        }
    }
}
