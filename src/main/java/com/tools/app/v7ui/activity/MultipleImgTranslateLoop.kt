/*
 * Translates each pending picture of a batch in turn on the IO dispatcher, recording status 1 with
 * its result, or status 2 on failure.
 */
package com.tools.app.v7ui.activity

import app.model.DocResult
import com.tools.app.common.gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainFragment7.multipleImgTranslate(
    beanList: ArrayList<DocResult>,
    fromLang: String,
    toLang: String,
    parentId: Ref.ObjectRef<Long>,
    id: Ref.LongRef,
) {
    // Only pictures that have not been processed yet are translated
    beanList.forEach {
        if (it.status == 0) {
            withContext(Dispatchers.IO) {
                val res = callTranslatePicture(it.path)
                if (res != null) {
                    it.status = 1
                    it.result = res
                } else {
                    it.status = 2
                }
                // The whole list is serialized and saved after each picture, not just this item,
                // so each save holds every status reached so far.
                val context = gson().toJson(beanList)
                saveTranslationEntry(context, fromLang, toLang, parentId.element, 1, id.element, 2)
            }
        }
    }
}
