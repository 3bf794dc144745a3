/*
 * Activity result contract that opens an image picker, with the Boolean input toggling multiple
 * selection.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.tools.app.common.getShareUris

class PickImageContract : ActivityResultContract<Boolean, List<Uri>>() {

    override fun createIntent(context: Context, input: Boolean): Intent = Intent(Intent.ACTION_PICK).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input).setType("image/*")

    /**
     * Any result code other than OK, or a missing intent, yields an empty list rather than null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =  intent.takeIf { resultCode == Activity.RESULT_OK }?.getShareUris() ?: emptyList()
}
