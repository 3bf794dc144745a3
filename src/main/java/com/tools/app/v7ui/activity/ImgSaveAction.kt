/*
 * Copies the pasted image of each translate result out through FileSaver on the IO dispatcher, in
 * the activity's lifecycle scope, and then shows a single success toast.
 */
package com.tools.app.v7ui.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.common.showToast
import com.tools.app.request.ImageTranslateResult
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FileSaver

internal class ImgSaveAction(
    private val activity: FragmentActivity,
    private val resultList: ArrayList<ImageTranslateResult>,
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Files are saved one at a time in list order, and the toast comes only after the
            // loop, so an empty list still shows it while a missing file stops the loop before the
            // toast.
            resultList.forEach { item ->
                val stream = FileInputStream(item.pasteImgPath)
                val fileName = AudioHelper.getFileName(item.pasteImgPath)
                FileSaver.save(stream, App.instance, fileName, null)
            }
            showToast(R.string.save_success)
        }
    }
}
